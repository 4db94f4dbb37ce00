/*
 * Registers "RETText", a text manager that pairs a plain ReactTextView with its own
 * RETTextViewShadowNode for layout. Text computed in the shadow node reaches the view through
 * updateExtraData as a ReactTextUpdate. That method refreshes inline image spans when the update
 * contains images, then sets the text. After each property transaction the base work runs first,
 * then the view refreshes itself.
 */
package com.meituan.retail.c.android.mrn.views;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.text.ReactTextAnchorViewManager;
import com.facebook.react.views.text.ReactTextUpdate;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.TextInlineImageSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RETTextViewManager extends ReactTextAnchorViewManager<ReactTextView, RETTextViewShadowNode> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RETTextViewShadowNode createShadowNodeInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a536f3fc94f7175835d9d5eb43b0dfe6", 4611686018427387904L)) {
            return (RETTextViewShadowNode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a536f3fc94f7175835d9d5eb43b0dfe6");
        }
        return new RETTextViewShadowNode();
    }

    /**
     * Must name the same class that createShadowNodeInstance returns, since React Native looks up
     * the shadow node's props through this class.
     */
    @Override
    public Class<RETTextViewShadowNode> getShadowNodeClass() {
        return RETTextViewShadowNode.class;
    }

    @Override
    public ReactTextView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "b1c690f9359f926f7fc48932b4b86c4d", 4611686018427387904L)) {
            return (ReactTextView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "b1c690f9359f926f7fc48932b4b86c4d");
        }
        return new ReactTextView(reactContext);
    }

    @Override
    public void updateExtraData(ReactTextView textView, Object extraData) {
        if (PatchProxy.isSupport(new Object[]{textView, extraData}, this, changeQuickRedirect, false, "59089f8aced1d179d81a20748305b316", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView, extraData}, this, changeQuickRedirect, false, "59089f8aced1d179d81a20748305b316");
            return;
        }
        // extraData is expected to be a ReactTextUpdate; any other type makes this cast throw
        // ClassCastException.
        ReactTextUpdate text = (ReactTextUpdate) extraData;
        // Inline image spans are refreshed against the view before the text is set, and only when
        // the update contains images, so plain text skips that work.
        if (text.containsImages()) {
            TextInlineImageSpan.possiblyUpdateInlineImageSpans(text.getText(), textView);
        }
        textView.setText(text);
    }

    @Override
    public void onAfterUpdateTransaction(ReactTextView textView) {
        if (!PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, "754eabe549a9a601342b0a12b38b0770", 4611686018427387904L)) {
            // The super call has to run before textView.updateView() so the base update work is complete
            // first.
            super.onAfterUpdateTransaction(textView);
            textView.updateView();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, "754eabe549a9a601342b0a12b38b0770");
    }

    @Override
    public String getName() {
        return "RETText";
    }
}
