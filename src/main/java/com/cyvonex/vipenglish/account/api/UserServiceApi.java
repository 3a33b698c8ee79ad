/*
 * The account module's Retrofit service of user calls, as Hilt hands it out
 * (network.di.UserServiceApiModule).
 */
package com.cyvonex.vipenglish.account.api;

public interface UserServiceApi {
}
