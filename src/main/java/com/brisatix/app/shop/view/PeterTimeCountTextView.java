/*
 * Counts down and shows a title above the remaining time in a single TextView, with a larger text
 * size for the title line, then shows zero and calls the expiry callback at the end.
 */
package com.brisatix.app.shop.view;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PeterTimeCountTextView extends CountDownTimer {

  private TextView textView;
  private ExpiredCallBack callBack;
  private String title;
  private long millisUntilFinished;
  public PeterTimeCountTextView(long millisInFuture, long countDownInterval, TextView textView,
      String title, ExpiredCallBack callBack) {
    super(millisInFuture, countDownInterval);
    this.textView = textView;
    this.title = title;
    this.callBack = callBack;

  }

  @Override
  public void onTick(long millisUntilFinished) {
    this.millisUntilFinished = millisUntilFinished;
    DecimalFormat decimalFormat = new DecimalFormat("##.##");
    long minute = (long) Math.floor(millisUntilFinished / 60000);// 分钟
    long second = millisUntilFinished % 60000 / 1000;// 秒
    // For example, 61500 ms gives minute 1 and second 1, so with the title "Pay" the text becomes
    // "Pay\n1 分 1 秒".
    String str = minute + " 分 " + decimalFormat.format(second) + " 秒";
    String text = (title + "\n" + str).trim();

    Spannable s = new SpannableString(text);
    // Sizes are in dip (the true flag): the title range gets 14, and everything from the newline
    // to the end gets 10.
    s.setSpan(new AbsoluteSizeSpan(14, true), 0, title.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    s.setSpan(new AbsoluteSizeSpan(10, true), title.length(), text.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    textView.setText(s);
  }

  @Override
  public void onFinish() {
    // The finished text is set plain, without the size spans.
    textView.setText(title + "\n0分0秒");
    callBack.expiredCallBack();
  }

  /**
   * Converts the last tick's value to whole seconds, e.g. 61500 ms gives 61; before any tick it is
   * 0.
   */
  public long getMillisUntilFinished() {
    return millisUntilFinished/1000;
  }

  public interface ExpiredCallBack {
    void expiredCallBack();
  }
}
