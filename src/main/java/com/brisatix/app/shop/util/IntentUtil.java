package com.brisatix.app.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面跳转：带一个对象，或带一组键值
 */
public class IntentUtil {

    /** 随跳转传递的对象所用的键 */
    private static final String EXTRA_DATA = "open_activity_serializable";

    private static final IntentUtil INSTANCE = new IntentUtil();

    public static IntentUtil get() {
        return INSTANCE;
    }

    public void goActivity(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    /**
     * The object travels as a Parcelable when it is one, else as a Serializable; the next screen
     * reads it with {@link #getSerializableExtra(Activity)} or {@link #getParcelableExtra(Activity)}.
     */
    public void goActivity(Context context, Class<?> cls, Object data) {
        Intent intent = newIntent(context, cls);
        putData(intent, EXTRA_DATA, data);
        context.startActivity(intent);
    }

    /**
     * Each map entry becomes an extra under its own key, so the next screen reads it with
     * getStringExtra and the like.
     */
    public void skipAnotherActivity(Context context, Class<?> cls, Map<String, ?> extras) {
        Intent intent = newIntent(context, cls);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                putData(intent, entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * Opens the screen and closes the current one.
     */
    public void goActivityKill(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public Serializable getSerializableExtra(Activity activity) {
        Object data = getData(activity);
        return data instanceof Serializable ? (Serializable) data : null;
    }

    public Parcelable getParcelableExtra(Activity activity) {
        Object data = getData(activity);
        return data instanceof Parcelable ? (Parcelable) data : null;
    }

    private Object getData(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras == null ? null : extras.get(EXTRA_DATA);
    }

    private Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Started from a non-activity context, the screen needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void putData(Intent intent, String key, Object data) {
        if (data instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) data);
        } else if (data instanceof Serializable) {
            intent.putExtra(key, (Serializable) data);
        }
    }
}
