package com.pelvitia.garmin.podcasts.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvitia.garmin.podcasts.R;

/**
 * A {@link ViewBinding} implementation for the {@code activity_login.xml} layout.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * The {@code CoordinatorLayout} returned by the {@link LoginBinding#getRoot} API.
     */
    private final CoordinatorLayout rootView;

    /**
     * The {@code R.id.button_connect} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final CircularProgressButton buttonConnect;

    /**
     * The {@code R.id.text_input_edit_text_login} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputEditText loginEditText;

    /**
     * The {@code R.id.text_input_edit_text_password} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputEditText passwordEditText;

    /**
     * The {@code R.id.text_input_edit_text_server} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputEditText serverEditText;

    /**
     * The {@code R.id.text_input_layout_login} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputLayout loginLayout;

    /**
     * The {@code R.id.text_input_layout_password} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputLayout passwordLayout;

    /**
     * The {@code R.id.text_input_layout_server} view field generated from the {@code activity_login.xml} layout.
     * Reference is non-null if it exists in the inflated layout.
     */
    public final TextInputLayout serverLayout;

    /**
     * Arguments come only from bind, which has already null-checked each one, so the public fields
     * are never null.
     */
    private LoginBinding(CoordinatorLayout rootView, AppBarLayout appbarlayout,
            CircularProgressButton buttonConnect, TextInputEditText textInputEditTextLogin,
            TextInputEditText textInputEditTextPassword, TextInputEditText textInputEditTextServer,
            TextInputLayout textInputLayoutLogin, TextInputLayout textInputLayoutPassword,
            TextInputLayout textInputLayoutServer, Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonConnect = buttonConnect;
        this.loginEditText = textInputEditTextLogin;
        this.passwordEditText = textInputEditTextPassword;
        this.serverEditText = textInputEditTextServer;
        this.loginLayout = textInputLayoutLogin;
        this.passwordLayout = textInputLayoutPassword;
        this.serverLayout = textInputLayoutServer;
    }

    /**
     * Get the root view of this {@link LoginBinding}, inflated from {@code activity_login.xml}.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Create an instance of {@code LoginBinding} by inflating the layout.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @return A new instance of the binding class.
     */
    public static LoginBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are dropped, and the caller must
        // attach the view itself.
        return inflate(inflater, null, false);
    }

    /**
     * Create an instance of {@code LoginBinding} by inflating the layout and optionally
     * attaching it to the parent.
     * @param inflater The {@code LayoutInflater} used to inflate the layout.
     * @param parent The parent the inflated hierarchy may be attached to.
     * @param attachToParent Whether or not to attach the inflated hierarchy to the parent.
     * @return A new instance of the binding class.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never done by the inflater. With attachment the inflater would return the
        // parent, and bind must receive the inflated root itself.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind a {@link LoginBinding} instance to the given root view.
     * @param rootView The root {@code View} for the binding.
     * @return An instance of the generated xml binding class.
     * @throws NullPointerException if a required view is missing from {@code rootView}.
     */
    public static LoginBinding bind(View rootView) {
        // id always holds the id being checked, so after a break it names the first missing view,
        // and the message below reports it.
        int id;
        // Every lookup breaks to the same throw. When several views are absent, the order of
        // lookups decides which id is reported.
        missingId: {
            // Every id in this block is required, including appbarlayout and toolbar. A layout
            // lacking any of them cannot be bound.
            id = R.id.appbarlayout;
            AppBarLayout appbarlayout = rootView.findViewById(id);
            if (appbarlayout == null) {
                break missingId;
            }

            id = R.id.button_connect;
            // A view with the right id but another class fails with ClassCastException at this
            // assignment, not with the NullPointerException below.
            CircularProgressButton buttonConnect = rootView.findViewById(id);
            if (buttonConnect == null) {
                break missingId;
            }

            id = R.id.text_input_edit_text_login;
            TextInputEditText textInputEditTextLogin = rootView.findViewById(id);
            if (textInputEditTextLogin == null) {
                break missingId;
            }

            id = R.id.text_input_edit_text_password;
            TextInputEditText textInputEditTextPassword = rootView.findViewById(id);
            if (textInputEditTextPassword == null) {
                break missingId;
            }

            id = R.id.text_input_edit_text_server;
            TextInputEditText textInputEditTextServer = rootView.findViewById(id);
            if (textInputEditTextServer == null) {
                break missingId;
            }

            id = R.id.text_input_layout_login;
            TextInputLayout textInputLayoutLogin = rootView.findViewById(id);
            if (textInputLayoutLogin == null) {
                break missingId;
            }

            id = R.id.text_input_layout_password;
            TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
            if (textInputLayoutPassword == null) {
                break missingId;
            }

            id = R.id.text_input_layout_server;
            TextInputLayout textInputLayoutServer = rootView.findViewById(id);
            if (textInputLayoutServer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // This fails with ClassCastException if the root of activity_login.xml is not a
            // CoordinatorLayout.
            return new LoginBinding((CoordinatorLayout) rootView, appbarlayout, buttonConnect,
                    textInputEditTextLogin, textInputEditTextPassword, textInputEditTextServer,
                    textInputLayoutLogin, textInputLayoutPassword, textInputLayoutServer, toolbar);
        }
        // getResourceName gives the "package:type/name" form of the id, so the message names the
        // view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
