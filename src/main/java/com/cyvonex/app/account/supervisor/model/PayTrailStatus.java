/*
 * Answer of the student pay-and-trial query (UserService.queryStudentPayTrailStatus); the app has
 * no reader of its fields.
 */
package com.cyvonex.app.account.supervisor.model;

public class PayTrailStatus {
}
