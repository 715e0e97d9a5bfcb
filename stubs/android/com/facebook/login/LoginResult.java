/*
 * Stand-in for the Facebook SDK's LoginResult (com.facebook.login): a login that succeeded.
 */
package com.facebook.login;

public class LoginResult {
}
