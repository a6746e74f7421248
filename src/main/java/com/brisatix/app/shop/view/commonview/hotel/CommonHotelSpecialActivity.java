/*
 * Edits a hotel's special requests as a set of checkboxes. The incoming SpecialDto under
 * "specialHotleObject" pre-checks the boxes. Pressing OK builds a new SpecialDto from the boxes
 * and returns it with RESULT_OK under the same key. Because the stored value is each checkbox's
 * own label, a result from this screen fed back in checks the same boxes again.
 */
package com.brisatix.app.shop.view.commonview.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.common.SpecialDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 酒店特殊要求：勾选的项以其文字写入SpecialDto，未勾选的为null，以"specialHotleObject"返回
 */
@ContentView(R.layout.activity_common_hotel_special)
public class CommonHotelSpecialActivity extends TbiAppActivity {

    @ViewInject(R.id.common_hotel_special_cb_big_bed)
    private CheckBox cbBigBed;
    @ViewInject(R.id.common_hotel_special_cb_double_bed)
    private CheckBox cbDoubleBed;
    @ViewInject(R.id.common_hotel_special_cb_high_floor)
    private CheckBox cbHighFloor;
    @ViewInject(R.id.common_hotel_special_cb_no_smoke)
    private CheckBox cbNoSmoke;
    @ViewInject(R.id.common_hotel_special_cb_quiet)
    private CheckBox cbQuiet;
    @ViewInject(R.id.common_hotel_special_cb_neighbor)
    private CheckBox cbNeighbor;
    @ViewInject(R.id.common_hotel_special_cb_window)
    private CheckBox cbWindow;
    @ViewInject(R.id.common_hotel_special_cb_some_floor)
    private CheckBox cbSomeFloor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an incoming object, every box keeps the checked state from the layout.
        SpecialDto specialDto = (SpecialDto) getIntent().getSerializableExtra("specialHotleObject");
        if (specialDto != null) {
            // Any non-empty value checks its box, whatever the text; a null or empty value leaves
            // the box unchecked.
            cbBigBed.setChecked(Validator.isNotEmpty(specialDto.getSpecialBigBed()));
            cbDoubleBed.setChecked(Validator.isNotEmpty(specialDto.getSpecialDoubleBed()));
            cbHighFloor.setChecked(Validator.isNotEmpty(specialDto.getSpecialHighFloor()));
            cbNoSmoke.setChecked(Validator.isNotEmpty(specialDto.getSpecialNoSmoke()));
            cbQuiet.setChecked(Validator.isNotEmpty(specialDto.getSpecialQuiet()));
            cbNeighbor.setChecked(Validator.isNotEmpty(specialDto.getSpecialNeighbor()));
            cbWindow.setChecked(Validator.isNotEmpty(specialDto.getSpecialWindow()));
            cbSomeFloor.setChecked(Validator.isNotEmpty(specialDto.getSpecialSomeFloor()));
        }
    }

    @Event(R.id.common_hotel_special_btn_ok)
    private void okClk(View view) {
        // A fresh object is built, so fields of the incoming DTO that have no checkbox here are
        // not carried back.
        SpecialDto specialDto = new SpecialDto();
        specialDto.setSpecialBigBed(checkedText(cbBigBed));
        specialDto.setSpecialDoubleBed(checkedText(cbDoubleBed));
        specialDto.setSpecialHighFloor(checkedText(cbHighFloor));
        specialDto.setSpecialNoSmoke(checkedText(cbNoSmoke));
        specialDto.setSpecialQuiet(checkedText(cbQuiet));
        specialDto.setSpecialNeighbor(checkedText(cbNeighbor));
        specialDto.setSpecialWindow(checkedText(cbWindow));
        specialDto.setSpecialSomeFloor(checkedText(cbSomeFloor));
        Intent intent = new Intent();
        intent.putExtra("specialHotleObject", specialDto);
        // Leaving by the back button sets no result, so the caller gets RESULT_CANCELED and no
        // data.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A ticked "no smoking" box yields its visible label text, and an unticked one yields null.
     * The value therefore follows the current language of the layout strings.
     */
    private String checkedText(CheckBox checkBox) {
        return checkBox.isChecked() ? checkBox.getText().toString() : null;
    }
}
