/*
 * Answer of the parent app's sign-up (UserService.signUp); the app has no reader of its fields.
 */
package com.cyvonex.app.account.supervisor.net.serverbeans;

public class AuthInfoBean {
}
