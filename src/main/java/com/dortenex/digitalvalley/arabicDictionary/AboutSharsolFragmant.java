/*
 * Shows a static about screen: the fragment only inflates the new_about layout with no parent
 * root, and its onActivityCreated adds nothing beyond the base class call.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class AboutSharsolFragmant extends Fragment {
	Button support, fbtextview, moreapps;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.new_about, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
