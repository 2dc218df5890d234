/*
 * Shows a settings-style screen of rows and reacts to taps on them. After the view is created,
 * initClickListeners registers the fragment as the listener for six rows. onClick then maps each
 * row id to an action: opening the about, feedback or web-page screen, opening the system settings
 * through PermissionUtil, or showing a toast. Views are found through an id-keyed cache that is
 * emptied in onDestroyView.
 */
package com.dornezo.refuseclas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.activity.AboutUsActivity;
import com.dornezo.refuseclas.activity.FeedbackActivity;
import com.dornezo.refuseclas.activity.MdWebViewActivity;
import com.dornezo.refuseclas.util.NetworkUtil;
import com.dornezo.refuseclas.util.PermissionUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MineFragment extends Fragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to views of the current layout; it is created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here, after onCreateView, because the row lookups need getView to be non-null.
        this.initClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that a recreated layout is not served views from the old one.
        this.clearViewCache();
    }

    @Override
    public void onClick(View view) {
        Log.e("app_log", "onClick:" + view);
        // Set by the rows that open a screen; those rows break to the shared startActivity call,
        // while the other rows return before it.
        Intent intent;
        if (view != null) {
            switch (view.getId()) {
                case R.id.rl_about_us:
                    intent = new Intent(this.getActivity(), AboutUsActivity.class);
                    break;
                case R.id.rl_user_agreement:
                    // The web-page screen receives a fixed page address under URL and a localized
                    // title under TITLE.
                    intent = new Intent(this.getActivity(), MdWebViewActivity.class);
                    intent.putExtra("URL", "http://web.example/calculate-app/trashVaryUser.html");
                    intent.putExtra("TITLE", this.getString(R.string.mine_user_aggreement));
                    break;
                case R.id.rl_privacy_agreement:
                    intent = new Intent(this.getActivity(), MdWebViewActivity.class);
                    intent.putExtra("URL", "http://web.example/calculate-app/trashVaryPrivate.html");
                    intent.putExtra("TITLE", this.getString(R.string.mine_privacy_aggreement));
                    break;
                case R.id.rl_authority_management:
                    // getActivity is null when the fragment is detached, and then the tap does
                    // nothing.
                    FragmentActivity activity = this.getActivity();
                    if (activity != null) {
                        PermissionUtil.INSTANCE.openSettings(activity);
                    }
                    return;
                case R.id.rl_feedback:
                    intent = new Intent(this.getActivity(), FeedbackActivity.class);
                    break;
                case R.id.rl_update:
                    // Only checks network availability. With a connection it shows the
                    // mine_check_update_new message; without one it shows the network_error
                    // message.
                    Toast.makeText(this.getActivity(), this.getString(NetworkUtil.Companion.isNetworkAvailable(this.getContext()) ? R.string.mine_check_update_new : R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                // Unknown ids return here, so every path that reaches startActivity has set
                // intent.
                default:
                    return;
            }

            this.startActivity(intent);
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


    /**
     * Returns the cached view for id, or looks it up under getView and stores it. It returns null
     * without caching while there is no view, and a stored null is looked up again on the next
     * call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Each lookup is cast to RelativeLayout, so these ids must be RelativeLayouts in
     * fragment_mine. A missing one gives null and a NullPointerException on setOnClickListener.
     */
    public final void initClickListeners() {
        ((RelativeLayout) this.findCachedViewById(R.id.rl_about_us)).setOnClickListener(this);
        ((RelativeLayout) this.findCachedViewById(R.id.rl_user_agreement)).setOnClickListener(this);
        ((RelativeLayout) this.findCachedViewById(R.id.rl_privacy_agreement)).setOnClickListener(this);
        ((RelativeLayout) this.findCachedViewById(R.id.rl_authority_management)).setOnClickListener(this);
        ((RelativeLayout) this.findCachedViewById(R.id.rl_update)).setOnClickListener(this);
        ((RelativeLayout) this.findCachedViewById(R.id.rl_feedback)).setOnClickListener(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a fragment whose arguments bundle holds both strings under param1 and param2, the
         * keys onCreate reads.
         */
        public final MineFragment newInstance(String param1, String param2) {
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            MineFragment fragment = new MineFragment();
            Bundle args = new Bundle();
            args.putString("param1", param1);
            args.putString("param2", param2);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
