/*
 * Stand-in for the RxPermissions library, which no registry here serves: own code written from
 * this app's calls. It asks Android for runtime permissions through a headless support Fragment
 * and hands the answer on as an Observable.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

	private static final String TAG = "RxPermissions";
	private final FragmentActivity activity;

	public RxPermissions(@NonNull FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Emits true once every permission is granted (at once when they already are), false when
	 * the user refuses any of them.
	 */
	public Observable<Boolean> request(final String... permissions) {
		if (allGranted(permissions)) {
			return Observable.just(true);
		}
		return requestFragment().request(permissions);
	}

	private boolean allGranted(String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private RequestFragment requestFragment() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RequestFragment();
			fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
		}
		return fragment;
	}

	/**
	 * Headless fragment that receives the system's answer for the requests it made.
	 */
	public static class RequestFragment extends Fragment {

		private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
		private int nextRequestCode = 1;

		Observable<Boolean> request(String[] permissions) {
			AsyncSubject<Boolean> subject = AsyncSubject.create();
			int requestCode = nextRequestCode++;
			pending.put(requestCode, subject);
			requestPermissions(permissions, requestCode);
			return subject;
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
			AsyncSubject<Boolean> subject = pending.get(requestCode);
			if (subject == null) {
				return;
			}
			pending.remove(requestCode);
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
			subject.onNext(granted);
			subject.onComplete();
		}
	}
}
