/*
 * Login page built in code. The button starts ThreadLogin with the typed phone and password; the
 * thread posts to userLogin off the main thread and handles the reply on the UI thread. A null
 * reply shows a generic failure toast, and a reply whose success is not the string "true" shows
 * the server's msg. On success the user fields are copied into the AppJsxmshop singleton and the
 * page closes.
 */
package com.eltevan.jsxmshop;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltevan.jsxmshop.api.cs.userLogin;
import com.eltevan.jsxmshop.utils.Utils;

import java.util.Map;

/**
 * 类说明：登录。成功后保存用户信息并关闭页面，失败时显示服务器的msg
 **/
public class ActLogin extends ActBase {

	/**
	 * These fields are package-visible, and the launch test fills them in and clicks the button
	 * directly.
	 */
	EditText etPhone, etPassword;
	Button btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		etPhone = new EditText(this);
		etPhone.setHint("手机号");
		etPassword = new EditText(this);
		etPassword.setHint("密码");
		// Combining the text class with the password variation masks the typed characters.
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		btnLogin = new Button(this);
		btnLogin.setText("登录");
		btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read on the UI thread at click time and handed to the thread, so the
				// thread never touches the views. Each click starts a new request.
				new ThreadLogin(etPhone.getText().toString(), etPassword.getText().toString()).start();
			}
		});
		LinearLayout llLogin = new LinearLayout(this);
		llLogin.setOrientation(LinearLayout.VERTICAL);
		llLogin.addView(etPhone);
		llLogin.addView(etPassword);
		llLogin.addView(btnLogin);
		setContentView(llLogin);
	}

	// 登录
	private class ThreadLogin extends Thread {
		String phone, password;

		ThreadLogin(String phone, String password) {
			this.phone = phone;
			this.password = password;
		}

		@Override
		public void run() {
			// This call blocks on the HTTP post. getObject returns null when the request failed,
			// or when the server sent an empty object or an array.
			final Map<String, Object> obj = userLogin.getInstance(phone, password).getObject();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (obj == null) {
						Utils.ShowToast(getApplicationContext(), "登录失败");
					} else if (!"true".equals(obj.get("success"))) {
						Utils.ShowToast(getApplicationContext(), (String) obj.get("msg"));
					} else {
						// Fields missing from the reply are stored as null, replacing the
						// empty-string defaults.
						AppJsxmshop app = AppJsxmshop.getInstance();
						app.employeeno = (String) obj.get("employeeno");
						app.PhoneNumber = (String) obj.get("PhoneNumber");
						app.usertype = (String) obj.get("usertype");
						app.shopmarkup = (String) obj.get("shopmarkup");
						app.Address = (String) obj.get("Address");
						app.Province = (String) obj.get("Province");
						app.City = (String) obj.get("City");
						app.District = (String) obj.get("District");
						finish();
					}
				}
			});
		}
	}
}
