/*
 * Exposes AlertDialog.Builder under its own name, so callers build dialogs through
 * DialogBasic.Builder with the standard builder methods.
 */
package com.eltevan.jsxmshop.ctrl;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 类说明：基础对话框，标题、内容、确认和取消按钮
 **/
public class DialogBasic {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
