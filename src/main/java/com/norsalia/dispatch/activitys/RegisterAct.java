/*
 * Runs the account registration screen, with three text fields for account, password and
 * confirmation. Each field's watcher toggles that field's clear and show icons and re-checks
 * whether the register button is enabled. A tap on register goes ahead only when the agreement
 * checkbox is ticked. register() then sends the three field values on an IO thread and handles the
 * reply on the main thread, closing the screen on the success code and otherwise showing the
 * server's description. The two agreement links open XieyiAct with a title, a page address and
 * sharing turned off.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.net.GeneralOnSubscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RegisterAct extends BaseActivity {

	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView backTv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.right_iv)
	ImageView rightIv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.title_fg)
	View titleFg;
	@BindView(R.id.account_et)
	EditText accountEt;
	@BindView(R.id.clear_account_iv)
	ImageView clearAccountIv;
	@BindView(R.id.password_et)
	EditText passwordEt;
	@BindView(R.id.clear_password_iv)
	ImageView clearPasswordIv;
	@BindView(R.id.show_password_iv)
	ImageView showPasswordIv;
	@BindView(R.id.confirm_password_et)
	EditText confirmPasswordEt;
	@BindView(R.id.clear_confirm_password_iv)
	ImageView clearConfirmPasswordIv;
	@BindView(R.id.show_confirm_password_iv)
	ImageView showConfirmPasswordIv;
	@BindView(R.id.registerTv)
	TextView registerTv;
	@BindView(R.id.register_protocol_tv)
	TextView register_protocol_tv;
	@BindView(R.id.privacy_protocol_tv)
	TextView privacy_protocol_tv;
	@BindView(R.id.checkbox)
	CheckBox checkbox;


	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		// Only these four views send clicks to the activity's own listener, which widgetClick
		// handles by id; the icon buttons below get their own anonymous listeners, so widgetClick
		// never sees them.
		titleTv.setText("注册账号");
		backIv.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		register_protocol_tv.setOnClickListener(this);
		privacy_protocol_tv.setOnClickListener(this);
		clearAccountIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountEt.setText("");
			}
		});
		clearPasswordIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordEt.setText("");
			}
		});
		clearConfirmPasswordIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmPasswordEt.setText("");
			}
		});
		showPasswordIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current transformation decides the next state: a masked field is made
				// readable with HideReturnsTransformationMethod and gets ic_show_password, while
				// any other method re-masks it and restores the grey icon.
				if (passwordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
					passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//当前隐藏，显示密码
					showPasswordIv.setImageResource(R.drawable.ic_show_password);
				}else{
					passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//否则隐藏密码
					showPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
				}
			}
		});
		showConfirmPasswordIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same toggle applied to the confirmation field and its own icon, so
				// the two fields are shown or masked independently.
				if (confirmPasswordEt.getTransformationMethod() instanceof PasswordTransformationMethod) {
					confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//当前隐藏，显示密码
					showConfirmPasswordIv.setImageResource(R.drawable.ic_show_password);
				}else{
					confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//否则隐藏密码
					showConfirmPasswordIv.setImageResource(R.drawable.ic_show_password_grey);
				}
			}
		});

		accountEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
				// as text appears or is cleared.
				if (s.length() > 0) {
					clearAccountIv.setVisibility(View.VISIBLE);
				}else{
					clearAccountIv.setVisibility(View.INVISIBLE);
				}
				// The button is re-checked after every edit, including a tap on the clear icon,
				// because setText also fires afterTextChanged.
				setButtonState();
			}
		});
		passwordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The clear and show icons are both hidden while the password is empty, so the
				// visibility toggle can't be used on an empty field.
				if (s.length() > 0) {
					clearPasswordIv.setVisibility(View.VISIBLE);
					showPasswordIv.setVisibility(View.VISIBLE);
				}else{
					clearPasswordIv.setVisibility(View.INVISIBLE);
					showPasswordIv.setVisibility(View.INVISIBLE);
				}
				setButtonState();
			}
		});
		confirmPasswordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearConfirmPasswordIv.setVisibility(View.VISIBLE);
					showConfirmPasswordIv.setVisibility(View.VISIBLE);
				}else{
					clearConfirmPasswordIv.setVisibility(View.INVISIBLE);
					showConfirmPasswordIv.setVisibility(View.INVISIBLE);
				}
				setButtonState();
			}
		});
	}


	@Override
	protected boolean onBeforeSetContent() {
		return false;
	}

	@Override
	public int getLayout() {
		return R.layout.act_register;
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.registerTv:
				// An unticked checkbox stops the request before any network call, even though
				// setButtonState may already have enabled the button, since it ignores the
				// checkbox.
				if(checkbox.isChecked()){
					register();
				}else{
					toast("请先同意注册协议和隐私政策");
				}
				break;
			case R.id.register_protocol_tv:
				// The bundle carries a title, an empty sharePic, the page address and isShowShare
				// set to false for XieyiAct.
				Bundle bundle = new Bundle();
				bundle.putString("title", "用户协议");
				bundle.putString("sharePic", "");
				bundle.putString("url", "https://m.dispatch.example/riderprotocol?appType=1");
				bundle.putBoolean("isShowShare", false);
				startActivity(XieyiAct.class,bundle);
				break;
			case R.id.privacy_protocol_tv:
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", "隐私政策");
				bundle2.putString("sharePic", "");
				bundle2.putString("url", "https://m.dispatch.example/riderprivacy?appType=1");
				bundle2.putBoolean("isShowShare", false);
				startActivity(XieyiAct.class,bundle2);
				break;
			default:
				break;
		}
	}

	private void register() {
		// Field text is sent exactly as typed, with no trimming; whether password and pwdAgain
		// match is not checked anywhere in this class.
		Map<String, Object> postParams = new HashMap<>();
		postParams.put("account",  accountEt.getText().toString());
		postParams.put("password",  passwordEt.getText().toString());
		postParams.put("pwdAgain", confirmPasswordEt.getText().toString());

		// Observable.create runs GeneralOnSubscribe only when subscribed; subscribeOn(io) keeps
		// the request off the main thread, and observeOn(mainThread) delivers results where views
		// and toasts may be touched.
		Observable.create(new GeneralOnSubscribe<Object>("https://write.dispatch.example/xtwl_write_interface/cmd/",
				"rider", "addRiderAccount", postParams, Object.class))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<GeneralResultBean<Object>>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The loading indicator appears on subscription and is hidden only in
						// onError and onComplete, so it stays up until the source ends.
						showLoading();
					}

					@Override
					public void onNext(GeneralResultBean<Object> resultBean) {
						// Only a result code equal to ContactUitls.SUCCESS_CODE closes the screen;
						// any other code shows resultdesc and leaves the form filled for another
						// try.
						if (ContactUitls.SUCCESS_CODE.equals(resultBean.getResultcode())) {
							finish();
						} else {
							toast(resultBean.getResultdesc());
						}
					}

					@Override
					public void onError(Throwable e) {
						hideLoading();
						// An IOException gets the network message, any other error a general one.
						if (e instanceof IOException) {
							toast(R.string.bad_network);
						} else {
							toast("操作失败");
						}
					}

					@Override
					public void onComplete() {
						hideLoading();
					}
				});
	}

	private void setButtonState() {
		// Registration is enabled only when the account has exactly 11 characters and each
		// password field has at least 6; for example, a 10-character account or a 5-character
		// confirmation leaves it disabled. This runs only from the watchers, so until the first
		// edit the button keeps its state from the layout.
		if (accountEt.getText().length() == 11 && passwordEt.getText().length() >= 6&& confirmPasswordEt.getText().length() >= 6) {
			registerTv.setEnabled(true);
		}else{
			registerTv.setEnabled(false);
		}
	}
}
