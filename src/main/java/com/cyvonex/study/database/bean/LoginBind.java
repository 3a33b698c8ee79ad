/*
 * Answer of the push device bind/unbind endpoints; callers read none of its fields.
 */
package com.cyvonex.study.database.bean;

public class LoginBind {
}
