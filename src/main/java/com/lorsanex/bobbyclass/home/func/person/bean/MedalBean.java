/*
 * The answer of the medal detail request for one child and dimension (gson). Nothing in the tree
 * reads a field of it.
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

public class MedalBean {
}
