/*
 * Scans for Bluetooth LE devices, lists them, connects to the one tapped, and opens a main screen
 * chosen by an identity string the device sends back. onCreate prompts for GPS and location
 * permission, binds views, takes the shared LFBluetootService instance and its list adapter,
 * registers a receiver for the service's broadcasts, and starts a one-second ticker thread. For up
 * to ten ticks the ticker runs search_ui on the UI thread, which ends the search early once the
 * list has entries or shows the failure state on the tenth; a retry resets the count.
 * Password-request broadcasts open a six-character dialog whose text is sent as "CODE=" plus the
 * text. A data broadcast that matches a known identity stores the vehicle type in preferences,
 * opens the matching activity, sends "GETDEVID" and finishes.
 */
package com.daltalin.voyager.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.MainActivity;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.utils.MyApplication;

import java.io.UnsupportedEncodingException;

public class DiscoverActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "DiscoverActivity";
	private static final boolean D = true;

	/**
	 * Request code passed with the system intent that asks the user to turn Bluetooth on in init.
	 */
	private static final int REQUEST_ENABLE_BT = 1;

	private BluetoothAdapter bluetoothAdapter;
	private BleDevicesAdapter adapter;

	/**
	 * Set in initEvent; it is the shared service instance that does the scanning, connecting and
	 * sending.
	 */
	private LFBluetootService bleService = null;
	/**
	 * Loop flag for the ticker thread; onDestroy clears it, so the thread ends after its current
	 * sleep.
	 */
	private boolean is_run = true;
	/**
	 * Seconds elapsed in the current search. The ticker thread increments it, search_ui sets it to
	 * 10 to stop further ticks, and onClick sets it to 0 to start a new search.
	 */
	private int count_time = 0;
	/**
	 * True after a search ended with devices in the list; only then does a tap on the search image
	 * start a new scan.
	 */
	private boolean is_search_device = false;
	/**
	 * Ticker started once, at the end of onCreate; search_ui is called only while count_time is
	 * below 10 before the increment.
	 */
	private Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			while (is_run) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps going for as long as is_run is
					// true.
					e.printStackTrace();
				}
				// compare the old value, so search_ui also runs once with count_time == 10
				if (count_time++ < 10) {
					Log.i("count_time", "count_time=" + count_time);
					// search_ui changes views, so it is posted to the UI thread rather than called
					// from this background thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							search_ui();
						}
					});
				}
			}
		}
	});
	@BindView(R.id.listView)
	ListView listView;
	/**
	 * Looping animation on the search image, given a linear interpolator in initEvent so its speed
	 * stays constant.
	 */
	private Animation operatingAnim;
	@BindView(R.id.search_result_image)
	ImageView search_result_image;
	@BindView(R.id.searching_again_btn)
	Button searching_again_btn;
	@BindView(R.id.searching_text)
	TextView searching_text;

	/**
	 * Editor for the application's shared preferences; the receiver writes the "vehicle" key
	 * through it.
	 */
	private SharedPreferences.Editor editor;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_discover_new);

		MyApplication.addActivity(this);
		// Binding must come before initView, which uses the bound listView.
		ButterKnife.bind(this);

		// Opens a dialog that links to location settings when the GPS provider is off.
		initGPS();
		// Android M Permission check
		if (Build.VERSION.SDK_INT >= 23
				&& this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION}, 18);
		}
		// Order matters: initEvent sets bluetoothAdapter and bleService, which init reads; the
		// receiver is registered before the ticker starts.
		initView();
		initEvent();
		init();
		registerBroadCast();
		thread.start();
	}

	private void initEvent() {
		editor = MyApplication.preferences.edit();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		bleService = LFBluetootService.getInstent();
		// 加载动画
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 18:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only the GPS provider's state decides whether the dialog opens; the network-provider result
	 * is not stored.
	 */
	private void initGPS() {
		LocationManager locationManager
				= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启，如果没有则开启
		boolean success = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!success) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(R.string.open_gps);
			dialog.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// 转到手机设置界面，用户设置GPS
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// The result of request 0 reaches onActivityResult, which only calls
							// super.
							startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
						}
					});
			dialog.setNeutralButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
			dialog.show();
		}
	}

	@TargetApi(18)
	private void initView() {
		listView.setOnItemClickListener(this);

	}

	@SuppressLint("NewApi")
	private void init() {
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		}

		if (null == adapter) {
			adapter = bleService.getBleDevicesAdapter();
			adapter.setContext(this);
			adapter.clearButDevices(bleService.bluetoothManager.getConnectedDevices(BluetoothGatt.GATT));
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Listens for bond-state changes and the service's connection, data and password actions;
	 * onDestroy unregisters it.
	 */
	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
		filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
		filter.addAction(LFBluetootService.ACTION_START_SCAN);
		filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
		filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
		filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
		filter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
		filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (bluetoothAdapter.isEnabled()) {
			if (bleService.isScanning()) {
				bleService.stopScan();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						bleService.startScan();
					}
				}, 1000);
			} else {
				bleService.startScan();
			}
			search_result_image.startAnimation(operatingAnim);
		}

	}

	/**
	 * Runs once per tick. If the list has entries, it stops the scan and shows the list; if the
	 * list is still empty at count_time 10, it shows the failure icon and the retry button; on
	 * ticks 1 to 9 with an empty list it changes nothing.
	 */
	private void search_ui() {
		if (adapter.getCount() > 0) {
			is_search_device = true;
			// Example: a device appears at tick 3, count_time becomes 10, the ticker raises it to
			// 11, and 11 < 10 fails, so search_ui stops running until a retry resets it.
			count_time = 10;
			bleService.stopScan();
			//取消动画
			search_result_image.clearAnimation();
			search_result_image.setImageResource(R.mipmap.serach_pause_icon);
			listView.setVisibility(View.VISIBLE);

			searching_again_btn.setVisibility(View.INVISIBLE);
			searching_text.setVisibility(View.INVISIBLE);
		} else if (count_time == 10) {
			is_search_device = false;
			bleService.stopScan();
			search_result_image.clearAnimation();
			search_result_image.setImageResource(R.mipmap.serach_fail_icon);

			searching_again_btn.setVisibility(View.VISIBLE);
			searching_text.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@OnClick({R.id.search_result_image, R.id.searching_again_btn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_result_image:
				if (!is_search_device) {
					return;
				}
			case R.id.searching_again_btn:
				if (bluetoothAdapter.isEnabled()) {
					searching_again_btn.setVisibility(View.INVISIBLE);
					search_result_image.setImageResource(R.mipmap.serach_ing_icon);
					searching_text.setVisibility(View.VISIBLE);
					bleService.startScan();
					// Reset to 0, so the ticker drives search_ui for another ten seconds.
					count_time = 0;
					//显示动画
					if (operatingAnim != null) {
						search_result_image.startAnimation(operatingAnim);
					}
				} else {
					Toast.makeText(this, R.string.label_warning_turn_on_bluetooth, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	//判断是输入密码的dialog是否已创建
	private boolean isShow = false;

	/**
	 * isShow keeps a second password dialog from opening while one is up; showBlueMusicSetting
	 * uses the same flag, so only one of the two dialogs shows at a time.
	 */
	public void requestPassword() {
		if (!isShow) {
			isShow = true;
			final Dialog dialog = new Dialog(this, R.style.myStyle);
			dialog.setContentView(R.layout.pwd_dialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			final EditText pwd_num = (EditText) dialog.findViewById(R.id.age_num);
			// Limits input to six characters.
			pwd_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			pwd_num.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Switches the OK label between two colors depending on whether anything has
					// been typed.
					if (TextUtils.isEmpty(s)) {
						TextView age_ok = (TextView) dialog.findViewById(R.id.age_ok);
						age_ok.setTextColor(getResources().getColor(R.color.login_forgot_text));
					} else {
						TextView age_ok = (TextView) dialog.findViewById(R.id.age_ok);
						age_ok.setTextColor(getResources().getColor(R.color.light_green));
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			dialog.findViewById(R.id.age_no).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					isShow = false;
				}
			});
			dialog.findViewById(R.id.age_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String pwd = pwd_num.getText().toString();
					// 如果新密码为空 提示
					if (TextUtils.isEmpty(pwd)) {
						Toast.makeText(getApplicationContext(),
								"password can not be empty." + pwd, Toast.LENGTH_LONG).show();
					} else {

						// Example: input 123456 is stored on the service and sent as
						// "CODE=123456"; empty input leaves the dialog open.
						LFBluetootService.getInstent().password = pwd;
						LFBluetootService.getInstent().sendString("CODE=" + pwd);
						dialog.dismiss();
						isShow = false;
					}
				}
			});
		}
	}


	/**
	 * The cancel button opens MainActivity and finishes this screen; the settings button opens the
	 * system Bluetooth settings and leaves this screen open.
	 */
	private void showBlueMusicSetting(Context context) {

		if (!isShow) {
			isShow = true;
			final Dialog dialog = new Dialog(this, R.style.myStyle);
			dialog.setContentView(R.layout.blue_music_dialog);
			dialog.findViewById(R.id.setting_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShow = false;
					dialog.dismiss();
					startActivity(new Intent(DiscoverActivity.this, MainActivity.class));
					finish();
				}
			});
			dialog.findViewById(R.id.setting_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShow = false;
					dialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
					startActivity(intent);
				}
			});
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// A row with no device is removed. Otherwise both branches connect to the address and
		// differ only in what they log.
		BluetoothDevice device = adapter.getDevice(position);
		if (device == null) {
			Log.d(TAG, "select no device");
			adapter.removeDevice(position);
			adapter.notifyDataSetChanged();
		} else {
			Log.d(TAG, "select " + device.getAddress() + device.getName());
			if (!device.getAddress().equals(bleService.getConnectedAddress())) {
				bleService.connect(device.getAddress());
				Log.d(TAG, "selecting " + device.getAddress() + device.getName());
			} else {
				bleService.connect(device.getAddress());
				Log.e(TAG, "select a connected device " + device.getAddress() + device.getName());
			}
		}
	}


	@SuppressLint("NewApi")
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
			} else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
			} else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
				Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);

			} else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
				final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
				BytesUtils.BytesToString(data);
				String str = null;
				try {
					// Payload is decoded as GBK and must equal an identity exactly. krf01 and
					// vyg02 to vyg04 store "h6" and open NewMainActivity; vyg01 and vyg05 store
					// "voyager" and open MainActivity; any other string is ignored.
					str = new String(data, "gbk");
					if (str.equals("imoogoo-krf01")) {
						// commit writes synchronously, so the preference is saved before the next
						// screen starts.
						editor.putString("vehicle", "h6").commit();
						startActivity(new Intent(DiscoverActivity.this, NewMainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					} else if (str.equals("imoogoo-vyg01")) {
						editor.putString("vehicle", "voyager").commit();
						startActivity(new Intent(DiscoverActivity.this, MainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					} else if (str.equals("imoogoo-vyg02")) {
						editor.putString("vehicle", "h6").commit();
						startActivity(new Intent(DiscoverActivity.this, NewMainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					} else if (str.equals("imoogoo-vyg03")) {
						editor.putString("vehicle", "h6").commit();
						startActivity(new Intent(DiscoverActivity.this, NewMainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					} else if (str.equals("imoogoo-vyg04")) {
						editor.putString("vehicle", "h6").commit();
						startActivity(new Intent(DiscoverActivity.this, NewMainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					} else if (str.equals("imoogoo-vyg05")) {
						editor.putString("vehicle", "voyager").commit();
						startActivity(new Intent(DiscoverActivity.this, MainActivity.class));
						bleService.sendString("GETDEVID");
						finish();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD.equals(action)) {

				requestPassword();
			} else if (LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN.equals(action)) {
				// After the toast the dialog opens again, unless one is still showing.
				Toast.makeText(DiscoverActivity.this, getString(R.string.bluetooth_alert_connect_error1_message), Toast.LENGTH_SHORT).show();
				requestPassword();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ticker may still finish one more sleep after this.
		is_run = false;
		unregisterReceiver(mReceiver);
		// The adapter comes from the long-lived service and is handed to later instances of this
		// screen, so it is detached here and given the application context instead of this
		// activity.
		listView.setAdapter(null);
		adapter.setContext(getApplicationContext());
	}
}
