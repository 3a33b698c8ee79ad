/*
 * The answer to booking a parent meeting (NetService.bookClass). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.study.controler.discovering.model;

public class ParentMeetingData {
}
