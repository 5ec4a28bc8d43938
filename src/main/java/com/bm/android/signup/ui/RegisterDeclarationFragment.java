/*
 * Shows the registration declaration text with two clickable links, privacy policy and terms of
 * service. If the host app's package is com.bm.android.thermometer, it returns an empty
 * LinearLayout instead. Each link first checks network connectivity and shows a toast when
 * offline; otherwise it opens WebViewActivity with a URL and a title taken from string resources.
 */
package com.bm.android.signup.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.util.StringUtil;
import com.bm.android.signup.R;
import com.bm.android.signup.util.NetworkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RegisterDeclarationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (isShow()) {
            view = inflater.inflate(R.layout.fragment_register_declaration, container, false);
            TextView linkTv = (TextView) view.findViewById(R.id.link_tv);
            // The spans go to parseLinkString in list order, privacy handler first and service
            // handler second.
            List<ClickableSpan> clickableSpans = new ArrayList<>();
            clickableSpans.add(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    onPrivacyStrategyClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            });
            clickableSpans.add(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    onServiceItemClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            });
            // The link text is read from the inflated TextView itself, and normal and pressed
            // colours are passed for the spans.
            String link_str = linkTv.getText().toString();
            StringUtil.parseLinkString(linkTv, link_str, clickableSpans, getResources().getColor(R.color.sign_up_link_normal_text_color), getResources().getColor(R.color.sign_up_link_press_text_color));
        } else {
            // An empty layout keeps the fragment in place while showing nothing.
            view = new LinearLayout(getActivity());
        }
        return view;
    }

    /**
     * Needs a non-null activity, so it is only valid while the fragment is attached, as during
     * onCreateView. Being protected, subclasses can replace the rule.
     */
    protected boolean isShow() {
        return !getActivity().getPackageName().equals("com.bm.android.thermometer");
    }


    public void onServiceItemClicked() {
        // When offline, the page is not opened and a short toast is shown instead.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.remind_cannnot_open), Toast.LENGTH_SHORT).show();
            return;
        }
        // The WEBVIEW_URL and WEBVIEW_TITLE keys must match the extras WebViewActivity reads.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", getActivity().getString(R.string.service_item_url));
        intent.putExtra("WEBVIEW_TITLE", getActivity().getString(R.string.service_item));
        getActivity().startActivity(intent);
    }

    /**
     * Follows the same flow as onServiceItemClicked, but with the privacy URL and title.
     */
    public void onPrivacyStrategyClicked() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.remind_cannnot_open), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("WEBVIEW_URL", getActivity().getString(R.string.privacy_url));
        intent.putExtra("WEBVIEW_TITLE", getActivity().getString(R.string.privacy_strategy));
        getActivity().startActivity(intent);
    }

}
