/*
 * Pull-to-refresh layout whose refreshable content is a RecyclerView. It reports to the base
 * layout when the list is at its start or end, and keeps each header made through
 * createLoadingLayout so refresh drawables can be pushed to them. setLoadingData builds a
 * RefreshDrawableConfig from a React Native map for each header, then calls updateLoadingViews.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MRNListRecyclerLayout extends MRNListPullToRefreshBaseLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Assigned in createRecyclerView; the readiness checks dereference it, so they need it created
     * first.
     */
    protected RecyclerView recyclerView;
    /**
     * Created on the first createLoadingLayout call; until then setLoadingData only calls
     * updateLoadingViews.
     */
    private List<MRNListPullToRefreshHeader> headers;
    public MRNListRecyclerLayout(Context context) {
        super(context);
        if( PatchProxy.isSupport(new Object[]{context},this,quickRedirect,false,"0b76a4ac19d1c451e78b6a4842ff474b",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context},this,quickRedirect,false,"0b76a4ac19d1c451e78b6a4842ff474b");
            return;
        }
    }
    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // Delegates so subclasses can override createRecyclerView.
        return createRecyclerView(context, attrs);
    }

    public RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        if(PatchProxy.isSupport(new Object[]{context,attrs},this,quickRedirect,false,"8079ae5df523a03ea9a88883efe176a2",4611686018427387904L)){
            return (RecyclerView)PatchProxy.accessDispatch(new Object[]{context,attrs},this,quickRedirect,false,"8079ae5df523a03ea9a88883efe176a2");
        }
        recyclerView = new RecyclerView(context, attrs);
        return recyclerView;
    }

    @Override
    public boolean isReadyForPullStart() {
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,"d6471a922ad5125df12e62962836f572",4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,"d6471a922ad5125df12e62962836f572");
        }
        boolean isReady = false;
        // An empty list counts as ready to pull from the start.
        if(recyclerView.getChildCount()>0){
            // Ready only when the first child is adapter position 0 and its top sits at 0, e.g.
            // top at -20 after a partial scroll is not ready.
            isReady = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0 ? recyclerView.getChildAt(0).getTop() == 0 : false;
        }
        else{
            isReady = true;
        }
        return isReady;
    }

    @Override
    public boolean isReadyForPullEnd() {
        if(PatchProxy.isSupport(new Object[0],this,quickRedirect,false,"d219b820eba8b2015948f49c48c444b5",4611686018427387904L)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0],this,quickRedirect,false,"d219b820eba8b2015948f49c48c444b5");
        }
        boolean isReady = false;
        // The last child must reach the final adapter position and end within the bottom of the
        // RecyclerView. An empty list, or one without an adapter, is always ready.
        if(recyclerView.getChildCount()>0 && recyclerView.getAdapter() != null){
            // E.g. 20 items: the last child must be position 19 or later and its bottom at most
            // the RecyclerView's bottom, such as 800 against 800.
            isReady = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)) >= recyclerView.getAdapter().getItemCount() - 1 ? recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom() <= recyclerView.getBottom() : false;
        }
        else{
            isReady = true;
        }
        return isReady;
    }

    @Override
    public MRNListRefreshHeaderBase createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if(PatchProxy.isSupport(new Object[]{context, mode,attrs},this,quickRedirect,false,"27ca604cd56dac3de5737fc56eb2605b",4611686018427387904L)){
            return (MRNListRefreshHeaderBase) PatchProxy.accessDispatch(new Object[]{context, mode,attrs},this,quickRedirect,false,"27ca604cd56dac3de5737fc56eb2605b");
        }
        // The cast requires the base layout to build MRNListPullToRefreshHeader instances.
        MRNListPullToRefreshHeader header = (MRNListPullToRefreshHeader)super.createLoadingLayout(context,mode,attrs);
        if(headers == null){
            headers = new ArrayList<>();
        }
        headers.add(header);
        return header;
    }


    public void setLoadingData(ReadableMap data) {
        if(PatchProxy.isSupport(new Object[]{data},this,quickRedirect,false,"0c2e91d98c6d66fad014bdb42f9f80d3",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{data},this,quickRedirect,false,"0c2e91d98c6d66fad014bdb42f9f80d3");
            return;
        }
        if(headers != null) {
            for (MRNListPullToRefreshHeader header : headers) {
                // fromMap runs once per header, so each header gets its own config object.
                header.setLoadingData(RefreshDrawableConfig.fromMap(getContext(), data));
            }
        }
        // Runs even when no header has been created yet.
        updateLoadingViews();
    }

}
