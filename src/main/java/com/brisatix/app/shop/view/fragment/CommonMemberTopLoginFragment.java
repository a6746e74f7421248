/*
 * Shows the logged-in header: the user's name and a scan button. The button opens CaptureActivity
 * with request code 1000. In onActivityResult a decoded code (result_type 1) is sent to the
 * qrLogin API and the reply is reported in an alert, while result_type 2 shows a decode-failure
 * alert.
 */
package com.brisatix.app.shop.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.core.TbiBaseFragment;
import com.brisatix.app.shop.entity.user.CUserBaseInfo;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiUserService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 头部登陆后显示的内容
 */
@ContentView(R.layout.fragment_common_member_top_login)
public class CommonMemberTopLoginFragment extends TbiBaseFragment {

  @ViewInject(R.id.common_member_top_login_tv_number)
  private TextView common_member_top_login_tv_number;

  @Override
  protected void initView(View parentView, Bundle savedInstanceState) {
    setName();
  }

  /**
   * Called from initView and from CommonMemberFragment.showLogin when this header is already
   * shown; an absent user or an empty name leaves the previous text.
   */
  public void setName() {
    CUserBaseInfo user = getTbiAppActivity().getUserBaseInfo();
    if (user != null) {
      if (Validator.isNotEmpty(user.getName())) {
        common_member_top_login_tv_number.setText(user.getName());
      }
    }
  }

  @Event({R.id.top_iv_ucode})
  private void scann(View view) {
    Intent openCameraIntent = new Intent(ctx, CaptureActivity.class);
    startActivityForResult(openCameraIntent, 1000);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 扫描二维码/条码回传
    if (requestCode == 1000) {
      // Only the 1000 request from scann is handled; a missing intent or missing extras ends here
      // without any feedback.
      if (data != null) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
          return;
        }
        if (bundle.getInt("result_type") == 1) {
          String result = bundle.getString("result_string");
          getTbiAppActivity().Subscribe(getApplication().getApiExtService(ApiUserService.class).qrLogin(result), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> apiResult) {
              String content = "";
              // A reply content of "1" means success and "0" an expired code; any other value,
              // including null, gets the request-error message.
              if ("1".equals(apiResult.getContent())) {
                content = "登录成功";
              } else if ("0".equals(apiResult.getContent())) {
                content = "二维码过期";
              } else {
                content = "请求有误";
              }
              DialogUtil.showAlert(ctx, content, null);
            }
          });

        } else if (bundle.getInt("result_type") == 2) {
          DialogUtil.showAlert(ctx, "解析二维码失败", null);
        }
      }
    }
  }
}
