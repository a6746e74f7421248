/*
 * Records the push alias and tags after login by saving them to preferences under "jpushAlias" and
 * "jpushTags" and logging them.
 */
package com.brisatix.app.shop.util;

import android.content.Context;
import android.text.TextUtils;

import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.lib.util.sys.PrefManager;

import java.util.Set;

/**
 * 登录后为推送设置别名和标签。本构建不带推送SDK，别名和标签保存在本地。
 */
public class JPushUtil {

    public void setJPush(Context context, String alias, Set<String> tags) {
        // Tags are joined with commas in the set's iteration order, e.g. {a, b} gives "a,b"; null
        // tags store an empty string.
        String tagStr = tags == null ? "" : TextUtils.join(",", tags);
        PrefManager.saveString(context, "jpushAlias", alias);
        PrefManager.saveString(context, "jpushTags", tagStr);
        LogMe.d("推送别名：" + alias + " 标签：" + tagStr);
    }
}
