/*
 * Base model for a cell that can be shown selected or not: it keeps the source JSON and a selected
 * flag, and subclasses supply the cell or cells built from that JSON. create picks the concrete
 * model from the JSON. applySelectedContext loads the JSON into a cell and gives that cell its own
 * context copy carrying the selected flag.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.dianping.shield.dynamic.utils.DynamicUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractCellModel implements Cloneable {
    public static ChangeQuickRedirect patchRedirect;
    public JSONObject json;
    public boolean selected;


    /**
     * Factory: JSON that DynamicUtils.isCellAvailable accepts becomes a DynamicCellObject, and any
     * other JSON becomes a SelectableCellModel.
     */
    public static AbstractCellModel create(JSONObject jsonInfo){
        if(PatchProxy.isSupport(new Object[]{jsonInfo}, null, patchRedirect, true, "c383b6d8aece2d2078aaa6deb31ad670", 4611686018427387904L)){
            return (AbstractCellModel) PatchProxy.accessDispatch(new Object[]{jsonInfo}, null, patchRedirect, true, "c383b6d8aece2d2078aaa6deb31ad670");
        }
        if(DynamicUtils.isCellAvailable(jsonInfo)){
            return new DynamicCellObject(jsonInfo);
        } else {
            return new SelectableCellModel(jsonInfo);
        }
    }

    /**
     * json must be set before this runs, because both the view info and the context come from it.
     */
    public void applySelectedContext(ViewInfoItem cell, boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{cell, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f9055369d6c6cae9b54f6278bb226577", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f9055369d6c6cae9b54f6278bb226577");
            return;
        }
        cell.getItem().updateViewInfo(this.json);
        try {
            JSONObject context = this.json.optJSONObject("context");
            // The context is copied through its string form, so adding selected changes only the
            // copy, each cell gets its own object, and json stays unchanged. With no context, the
            // copy starts empty and ends up holding only selected.
            JSONObject customContext = (context == null) ? new JSONObject() : new JSONObject(context.toString());
            customContext.put("selected", isSelected);
            cell.getItem().context = customContext;
        } catch (JSONException ignored) {
        }
    }

    /**
     * Only flips the flag; subclasses read it when choosing the current cell.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    abstract public ViewInfoItem getCurrentCell();

    abstract public DynamicCell findCell(String identify);

    abstract public void setSectionIndex(int sectionIndex);

    abstract public List<DynamicCell> getCells();

    abstract public boolean isSingleCell();

    abstract public void setCellType(int cellType);
}
