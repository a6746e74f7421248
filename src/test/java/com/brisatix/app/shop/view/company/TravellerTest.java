/*
 * Tests for choosing and editing travellers. In the first test a secretary picks colleagues for a
 * flight search, and a tap that brings the policy warning is left out of the selection. In the
 * second a train passenger switches to the passport and must give a valid mobile. In the third a
 * flight passenger with no gender on file must pick one, and the choice is written back to the
 * employee record. Traveller objects are built in the test and passed as serializable extras.
 * Results come back through the started intent, the screen's result intent or the server store.
 */
package com.brisatix.app.shop.view.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatix.app.shop.AppTestCase;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.entity.common.InsuranceTraveler;
import com.brisatix.app.shop.entity.company.CNewCertificate;
import com.brisatix.app.shop.entity.company.CSelectedEmployeeListBean;
import com.brisatix.app.shop.entity.company.CTrainPassage;
import com.brisatix.app.shop.entity.company.CTraveller;
import com.brisatix.app.shop.view.MainActivity;
import com.brisatix.app.shop.view.company.air.CAirplaneQueryActivity;
import com.brisatix.app.shop.view.company.air.HomeAirPassageInfoActivityV2;
import com.brisatix.app.shop.view.company.train.CTrainEditPassageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bookingserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TravellerTest extends AppTestCase {

    /** 张三's certificates as the traveller list gives them, the ID card chosen. */
    private static List<CNewCertificate> certificates() {
        // Gson fills the certificates from JSON. The ID card has defaultCheck true, and the
        // passport carries nameOnCert, so the edit screen has two kinds to offer.
        return new Gson().fromJson("[{\"certType\":1,\"certTypeName\":\"身份证\",\"certNo\":\"11010519880312201X\","
                + "\"canCheck\":true,\"defaultCheck\":true},{\"certType\":2,\"certTypeName\":\"护照\",\"certNo\":\"E12345671\","
                + "\"nameOnCert\":\"ZHANG/SAN\",\"canCheck\":true}]", new TypeToken<List<CNewCertificate>>() {
        }.getType());
    }

    @Test
    public void secretaryBooksForColleaguesOfOnePolicy() {
        MainActivity home = homeAsCompanyUser();
        clickHomeEntry(home, R.id.c_main_new_rl_flights);
        // The latest dialog offers booking for oneself or for others; tapping the other option
        // leads to the colleague picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_secretary_select_tv_other));
        CChoiceNewEmployeeActivity choose = open(CChoiceNewEmployeeActivity.class, nextStarted(home, CChoiceNewEmployeeActivity.class));
        RecyclerView staff = choose.findViewById(R.id.c_choice_employee_rv_list);
        tapRow(staff, 0);
        // The second row brings the policy warning instead of joining the selection.
        tapRow(staff, 1);
        assertEquals(choose.getString(R.string.common_choice_employee_list_warn_avp), alertMessage());
        // The third row is accepted, so the selection holds rows 0 and 2.
        tapRow(staff, 2);
        click(choose, R.id.c_choice_employee_btn_next);
        Intent query = nextStarted(choose, CAirplaneQueryActivity.class);
        List<String> names = new ArrayList<>();
        // The whole selection travels as one serializable bean on the query intent, and its list
        // order fixes the expected string.
        for (CTraveller t : ((CSelectedEmployeeListBean) query.getSerializableExtra("selectedEmployeeListBean")).getcNewTravellerList()) {
            names.add(t.getName());
        }
        assertEquals("[张三, 王芳]", names.toString());
    }

    @Test
    public void trainPassengerTakesPassportAndNeedsAValidPhone() {
        homeAsCompanyUser();
        CTrainPassage passenger = new CTrainPassage();
        passenger.setUid("E1001");
        passenger.setName("张三");
        passenger.setCertInfos(certificates());
        // The chosen certificate is set explicitly to the first entry, the ID card, so the
        // passport switch is a real change.
        passenger.setcCertificate(passenger.getCertInfos().get(0));
        CTrainEditPassageActivity edit = open(CTrainEditPassageActivity.class, new Intent().putExtra("trainPassage", passenger));
        click(edit, R.id.c_train_edit_passage_ll_card);
        ViewGroup kinds = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_white_list_select_ll_box);
        // Child 1 of the dialog's box is the second certificate kind; tapping it fills the number
        // field with that certificate's certNo.
        click(kinds.getChildAt(1).findViewById(R.id.listitem_cp_common_textview_center_tv_left));
        assertEquals("E12345671", ((TextView) edit.findViewById(R.id.pc_train_edit_passage_et_card_num)).getText().toString());
        // Seven digits fail the phone check and the submit shows the error; eleven digits then
        // pass.
        type(edit, R.id.et_phone, "1380000");
        click(edit, R.id.c_train_edit_passage_btn_submit);
        assertEquals(edit.getString(R.string.c_train_edit_contact_err_tel), alertMessage());
        type(edit, R.id.et_phone, "13800000001");
        click(edit, R.id.c_train_edit_passage_btn_submit);
        // The edited passenger comes back only as the activity's result intent, not through the
        // server.
        CTrainPassage result = (CTrainPassage) shadowOf(edit).getResultIntent().getSerializableExtra("trainPassage");
        assertEquals("E12345671", result.getcCertificate().getCertNo());
        assertEquals("13800000001", result.getTel());
    }

    @Test
    public void flightPassengerWithoutGenderMustPickOneAndItIsSaved() {
        JsonObject employee = server.store.find("employees", "id", "E1004");
        // Removing sex from the stored record leaves the employee with no gender on file.
        employee.remove("sex");
        homeAsCompanyUser();
        InsuranceTraveler traveller = new InsuranceTraveler();
        traveller.setParId("E1004");
        traveller.setPersonName("赵强");
        traveller.setMobile("13800000004");
        List<CNewCertificate> certs = new Gson().fromJson("[{\"certType\":1,\"certTypeName\":\"身份证\","
                + "\"certNo\":\"320102198709097014\",\"canCheck\":true,\"defaultCheck\":true}]", new TypeToken<List<CNewCertificate>>() {
        }.getType());
        traveller.setCertInfos(certs);
        // The certificates go in twice: on the traveller object and as a JSON string under cert.
        HomeAirPassageInfoActivityV2 edit = open(HomeAirPassageInfoActivityV2.class, new Intent()
                .putExtra("insuranceTraveler", traveller).putExtra("cert", new Gson().toJson(certs)));
        click(edit, R.id.btn_ok);
        // Without a gender, OK shows the please_contact_kf message instead of saving.
        assertEquals(edit.getString(R.string.please_contact_kf), alertMessage());
        click(edit, R.id.rb_male);
        click(edit, R.id.btn_ok);
        // The screen finishes only after the save, and the store then holds sex 1 for the male
        // choice.
        waitUntil(edit::isFinishing);
        assertEquals("1", Store.text(employee, "sex"));
    }
}
