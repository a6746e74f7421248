/*
 * Shows a train notes screen whose whole content comes from its inflated layout resource.
 */
package com.brisatix.app.shop.view.commonview;

import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_c_train_notes)
public class CTrainNotesActivity extends TbiAppActivity {

}
