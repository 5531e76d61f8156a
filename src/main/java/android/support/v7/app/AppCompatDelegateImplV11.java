package android.support.v7.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R$attr;
import android.support.v7.appcompat.R$id;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.support.v7.internal.view.StandaloneActionMode;
import android.support.v7.internal.view.SupportActionModeWrapper;
import android.support.v7.internal.view.SupportActionModeWrapper$CallbackWrapper;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.support.v7.internal.widget.NativeActionModeAwareLayout$OnActionModeForChildListener;
import android.support.v7.internal.widget.ViewStubCompat;
import android.support.v7.view.ActionMode$Callback;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

/**
 * Adds native ActionMode interception on API 11 and later, routing requests to the support action
 * mode machinery.
 */
@TargetApi(value=11)
class AppCompatDelegateImplV11 extends AppCompatDelegateImplV7 implements NativeActionModeAwareLayout$OnActionModeForChildListener {

    private NativeActionModeAwareLayout r;

    AppCompatDelegateImplV11(Context context, Window window, AppCompatCallback appCompatCallback) {
        super(context, window, appCompatCallback);
    }

    @Override
    public final ActionMode a(View view, ActionMode.Callback callback) {
        SupportActionModeWrapper$CallbackWrapper itemView = new SupportActionModeWrapper$CallbackWrapper(view.getContext(), callback);
        // Any running mode is finished before a new one starts, so at most one is active.
        if (m != null) {
            m.c();
        }
        ActionMode$Callback itemView1 = new AppCompatDelegateImplV7$ActionModeCallbackWrapper(this, itemView);
        // The action bar gets first chance to host the mode; the standalone bar below is used only
        // when it returns null.
        android.support.v7.app.ActionBar supportActionBar = a();
        if (supportActionBar != null) {
            m = supportActionBar.a(itemView1);
        }
        if (m == null) {
            Context actionBarThemedContext;
            if (m != null) {
                m.c();
            }
            AppCompatDelegateImplV7$ActionModeCallbackWrapper actionModeCallbackWrapper = new AppCompatDelegateImplV7$ActionModeCallbackWrapper(this, itemView1);
            if (n == null) {
                // One branch builds a floating popup and the other inflates an in-layout stub;
                // either is built at most once and then reused.
                if (i) {
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = a.getTheme();
                    theme.resolveAttribute(R$attr.actionBarTheme, typedValue, true);
                    // A nonzero actionBarTheme is layered over a copy of the current theme, so the
                    // bar takes action bar styling while keeping the rest of the theme.
                    if (typedValue.resourceId != 0) {
                        Resources.Theme actionBarTheme = a.getResources().newTheme();
                        actionBarTheme.setTo(theme);
                        actionBarTheme.applyStyle(typedValue.resourceId, true);
                        actionBarThemedContext = new ContextThemeWrapper(a, 0);
                        actionBarThemedContext.getTheme().setTo(actionBarTheme);
                    } else {
                        actionBarThemedContext = a;
                    }
                    n = new ActionBarContextView(actionBarThemedContext);
                    o = new PopupWindow(actionBarThemedContext, null, R$attr.actionModePopupWindowStyle);
                    o.setContentView(n);
                    // -1 is MATCH_PARENT, so the popup spans the window width.
                    o.setWidth(-1);
                    actionBarThemedContext.getTheme().resolveAttribute(R$attr.actionBarSize, typedValue, true);
                    // The bar height comes from actionBarSize; for example 56dp at density 2.0
                    // gives 112px.
                    n.setContentHeight(TypedValue.complexToDimensionPixelSize(typedValue.data, actionBarThemedContext.getResources().getDisplayMetrics()));
                    // -2 is WRAP_CONTENT, so the popup height follows the content height set
                    // above.
                    o.setHeight(-2);
                    p = new AppCompatDelegateImplV7$4(this);
                } else {
                    ViewStubCompat viewStubCompat = (ViewStubCompat) q.findViewById(R$id.action_mode_bar_stub);
                    // If the layout has no stub, nothing is created and no mode starts.
                    if (viewStubCompat != null) {
                        viewStubCompat.setLayoutInflater(LayoutInflater.from(k()));
                        n = (ActionBarContextView) viewStubCompat.a();
                    }
                }
            }
            if (n != null) {
                n.c();
                // The last argument is true only when there is no popup, that is, when the bar
                // sits inside the layout.
                android.support.v7.view.ActionMode standaloneActionMode = new StandaloneActionMode(n.getContext(), n, actionModeCallbackWrapper, o == null);
                // If the callback refuses creation, the bar is left as is and no mode is recorded.
                if (itemView1.a(standaloneActionMode, standaloneActionMode.b())) {
                    standaloneActionMode.d();
                    n.a(standaloneActionMode);
                    n.setVisibility(0);
                    m = standaloneActionMode;
                    if (o != null) {
                        b.getDecorView().post(p);
                    }
                    // 32 is TYPE_WINDOW_STATE_CHANGED, which announces the bar to accessibility
                    // services.
                    n.sendAccessibilityEvent(32);
                    if (n.getParent() != null) {
                        ViewCompat.o((View) n.getParent());
                    }
                } else {
                    m = null;
                }
            }
            m = m;
        }
        return m != null ? new SupportActionModeWrapper(a, m) : null;
    }

    @Override
    final void a(ViewGroup viewGroup) {
        // The content view must be a NativeActionModeAwareLayout or absent; any other view type
        // makes this cast throw.
        r = (NativeActionModeAwareLayout) viewGroup.findViewById(android.R.id.content);
        if (r != null) {
            r.setActionModeForChildListener(this);
        }
    }

    @Override
    final View b(View view, String str, Context context, AttributeSet attributeSet) {
        // When the superclass creates no view, c is tried only if it is a LayoutInflater.Factory2;
        // otherwise the result is null.
        View createView = super.b(view, str, context, attributeSet);
        if (createView == null) {
            return c instanceof LayoutInflater.Factory2 ? ((LayoutInflater.Factory2) c).onCreateView(view, str, context, attributeSet) : null;
        } else {
            return createView;
        }
    }
}
