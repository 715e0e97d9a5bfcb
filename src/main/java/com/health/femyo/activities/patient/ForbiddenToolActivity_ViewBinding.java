/*
 * Connects ForbiddenToolActivity's fields and click handlers to the views of its layout, and
 * undoes that on unbind. The two-argument constructor finds each required view under source, casts
 * it to the field's type and stores it on target. The eight category tiles and the search icon
 * also get a debouncing click listener that calls the matching handler, and those nine views are
 * kept in fields so unbind can detach the listeners. unbind nulls every bound target field and
 * listener view, and a second call throws.
 */
package com.health.femyo.activities.patient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.health.femyo.R;

public class ForbiddenToolActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a repeated unbind is detected.
     */
    private ForbiddenToolActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners; each is assigned in the
     * constructor right before its listener is set.
     */
    private View view2131362233;
    private View view2131362241;
    private View view2131362240;
    private View view2131362238;
    private View view2131362236;
    private View view2131362243;
    private View view2131362244;
    private View view2131362246;
    private View view2131362097;

    /**
     * Searches from the window's decor view, so it finds the views only after the activity's
     * content view has been set.
     */
    @UiThread
    public ForbiddenToolActivity_ViewBinding(ForbiddenToolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForbiddenToolActivity_ViewBinding(final ForbiddenToolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description when the id is
        // missing from the layout, and castView throws when the view is not a RelativeLayout, so a
        // layout mismatch surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.rlFilterCosmetics, "field 'rlFilterCosmetics' and method 'onCosmeticeClick'");
        target.rlFilterCosmetics = Utils.castView(view, R.id.rlFilterCosmetics, "field 'rlFilterCosmetics'", RelativeLayout.class);
        view2131362233 = view;
        // ButterKnife's debouncing listener ignores clicks arriving before the main thread has
        // finished with the previous one, so a quick double tap does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCosmeticeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterMovement, "field 'rlFilterMovement' and method 'onMovementClick'");
        target.rlFilterMovement = Utils.castView(view, R.id.rlFilterMovement, "field 'rlFilterMovement'", RelativeLayout.class);
        view2131362241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMovementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterMedical, "field 'rlFilterMedical' and method 'onMedicalClick'");
        target.rlFilterMedical = Utils.castView(view, R.id.rlFilterMedical, "field 'rlFilterMedical'", RelativeLayout.class);
        view2131362240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMedicalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterHome, "field 'rlFilterHome' and method 'onHomeClick'");
        target.rlFilterHome = Utils.castView(view, R.id.rlFilterHome, "field 'rlFilterHome'", RelativeLayout.class);
        view2131362238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHomeClick();
            }
        });
        // The toolbar and list need no listener, so they are found and cast in one step and not
        // kept in view fields.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvForbiddenList = Utils.findRequiredViewAsType(source, R.id.rvForbiddenList, "field 'rvForbiddenList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rlFilterFood, "field 'rlFilterFood' and method 'onFoodClick'");
        target.rlFilterFood = Utils.castView(view, R.id.rlFilterFood, "field 'rlFilterFood'", RelativeLayout.class);
        view2131362236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFoodClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterSex, "field 'rlFilterSex' and method 'onSexClick'");
        target.rlFilterSex = Utils.castView(view, R.id.rlFilterSex, "field 'rlFilterSex'", RelativeLayout.class);
        view2131362243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSexClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterSleep, "field 'rlFilterSleep' and method 'onSleepClick'");
        target.rlFilterSleep = Utils.castView(view, R.id.rlFilterSleep, "field 'rlFilterSleep'", RelativeLayout.class);
        view2131362244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSleepClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFilterTravel, "field 'rlFilterTravel' and method 'onTravelClick'");
        target.rlFilterTravel = Utils.castView(view, R.id.rlFilterTravel, "field 'rlFilterTravel'", RelativeLayout.class);
        view2131362246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTravelClick();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // The search icon has no matching field on the activity; it is found only to attach
        // onSearch.
        view = Utils.findRequiredView(source, R.id.ivSearchFilter, "method 'onSearch'");
        view2131362097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    /**
     * The early throw makes a second call fail before touching anything. Otherwise the activity's
     * fields are cleared first, then each listener view is detached and dropped.
     */
    @Override
    @CallSuper
    public void unbind() {
        ForbiddenToolActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFilterCosmetics = null;
        target.rlFilterMovement = null;
        target.rlFilterMedical = null;
        target.rlFilterHome = null;
        target.toolbar = null;
        target.rvForbiddenList = null;
        target.rlFilterFood = null;
        target.rlFilterSex = null;
        target.rlFilterSleep = null;
        target.rlFilterTravel = null;
        target.etSearch = null;

        // The anonymous listeners capture target, so clearing them removes the views' references
        // to the activity.
        view2131362233.setOnClickListener(null);
        view2131362233 = null;
        view2131362241.setOnClickListener(null);
        view2131362241 = null;
        view2131362240.setOnClickListener(null);
        view2131362240 = null;
        view2131362238.setOnClickListener(null);
        view2131362238 = null;
        view2131362236.setOnClickListener(null);
        view2131362236 = null;
        view2131362243.setOnClickListener(null);
        view2131362243 = null;
        view2131362244.setOnClickListener(null);
        view2131362244 = null;
        view2131362246.setOnClickListener(null);
        view2131362246 = null;
        view2131362097.setOnClickListener(null);
        view2131362097 = null;
    }
}
