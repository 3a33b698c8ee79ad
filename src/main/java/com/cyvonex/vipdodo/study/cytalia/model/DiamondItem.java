/*
 * One entry of the study centre's diamond (shortcut) row, as DiamondListener hands it on. The code
 * reads none of its fields.
 */
package com.cyvonex.vipdodo.study.cytalia.model;

public class DiamondItem {
}
