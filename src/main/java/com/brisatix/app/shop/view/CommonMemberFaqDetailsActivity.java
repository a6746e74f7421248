/*
 * Shows one FAQ entry passed in the launching intent: its key as the title and its value rendered
 * from HTML as the body. Without the commonMemberFaq extra, both text views keep whatever the
 * layout gives them.
 */
package com.brisatix.app.shop.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_faq_details)
public class CommonMemberFaqDetailsActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_faq_details_tv_title)
    private TextView common_member_faq_details_tv_title;

    @ViewInject(R.id.common_member_faq_details_tv_content)
    private TextView common_member_faq_details_tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("commonMemberFaq")) {
            KeyValueCheck keyValueCheck = (KeyValueCheck) getIntent().getSerializableExtra("commonMemberFaq");
            common_member_faq_details_tv_title.setText(keyValueCheck.getKey());
            // Android N and later take a flags argument, and compact mode separates block elements
            // with single line breaks; older releases only have the one-argument form.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                common_member_faq_details_tv_content.setText((Html.fromHtml(keyValueCheck.getValue().toString(), Html.FROM_HTML_MODE_COMPACT)));
            }
            else{
                common_member_faq_details_tv_content.setText(Html.fromHtml(keyValueCheck.getValue().toString()));

            }


        }
    }

}
