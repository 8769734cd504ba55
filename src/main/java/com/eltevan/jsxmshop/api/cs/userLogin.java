/*
 * Posts the phone number and password as form fields to BASE_URL + userLogin; ActLogin reads the
 * reply through getObject.
 */
package com.eltevan.jsxmshop.api.cs;

/**
 * 类说明：用户登录
 **/
public class userLogin extends baseRequest {

	public static userLogin getInstance(String PhoneNumber, String password) {
		userLogin result = new userLogin();
		result.request("PhoneNumber", PhoneNumber, "password", password);
		return result;
	}
}
