/*
 * Models a cell with a normal and a selected variant built from the same JSON. The constructor
 * creates two ViewInfoItems and gives each the view info plus its own context, whose selected flag
 * is false or true. getCurrentCell picks one by the inherited selected flag. Section index and
 * cell type are written to both variants, so switching selection keeps them consistent; getCells
 * and findCell expose both, and clone copies both.
 */
package com.dianping.shield.dynamic.objects;

import com.dianping.shield.dynamic.items.ViewInfoItem;
import com.dianping.shield.dynamic.protocols.DynamicCell;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectableCellModel extends AbstractCellModel {
    public static ChangeQuickRedirect patchRedirect3;
    /**
     * Variant returned while selected is false; its context carries selected false.
     */
    public ViewInfoItem normalCell;
    /**
     * Variant returned while selected is true; its context carries selected true.
     */
    public ViewInfoItem selectedCell;

    public SelectableCellModel(JSONObject jsonInfo) {
        if (PatchProxy.isSupport(new Object[]{jsonInfo}, this, patchRedirect3, false, "bd677f3247ac7fe03cc0c3af3e2890c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonInfo}, this, patchRedirect3, false, "bd677f3247ac7fe03cc0c3af3e2890c9");
            return;
        }
        // json is assigned first because applySelectedContext reads it for both variants.
        this.json = jsonInfo;
        normalCell = new ViewInfoItem();
        selectedCell = new ViewInfoItem();
        applySelectedContext(normalCell, false);
        applySelectedContext(selectedCell, true);
    }

    @Override
    public ViewInfoItem getCurrentCell() {
        // Switching selected only changes which prebuilt variant is returned; nothing is rebuilt.
        return selected ? selectedCell : normalCell;
    }

    @Override
    public void setSectionIndex(int sectionIndex) {
        if (PatchProxy.isSupport(new Object[]{sectionIndex}, this, patchRedirect3, false, "3afe97d28c077b5ff2ad6d90f65a1f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sectionIndex}, this, patchRedirect3, false, "3afe97d28c077b5ff2ad6d90f65a1f58");
            return;
        }
        // Written to both variants so the inactive one is already correct when it becomes current.
        normalCell.getItem().sectionIndex = sectionIndex;
        selectedCell.getItem().sectionIndex = sectionIndex;
    }

    @Override
    public void setCellType(int cellType) {
        if (PatchProxy.isSupport(new Object[]{cellType}, this, patchRedirect3, false, "9b188754ed90282393087f6fa369b098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cellType}, this, patchRedirect3, false, "9b188754ed90282393087f6fa369b098");
            return;
        }

        normalCell.getItem().cellType = cellType;
        selectedCell.getItem().cellType = cellType;
    }

    /**
     * Always returns two cells, normal first, whatever the selected flag is.
     */
    @Override
    public List<DynamicCell> getCells() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "8950b02d19dacfd60f7486a58730288c", 4611686018427387904L)) {
            return (List<DynamicCell>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "8950b02d19dacfd60f7486a58730288c");
        }
        List<DynamicCell> cells = new ArrayList<>();
        cells.add(normalCell);
        cells.add(selectedCell);
        return cells;
    }

    /**
     * Searches the normal variant first, so if both carry the same identifier the normal one is
     * returned. With no match it returns null.
     */
    @Override
    public DynamicCell findCell(String identify) {
        if (PatchProxy.isSupport(new Object[]{identify}, this, patchRedirect3, false, "03a859e40432b8df8ba2b354a6ba96f8", 4611686018427387904L)) {
            return (DynamicCell) PatchProxy.accessDispatch(new Object[]{identify}, this, patchRedirect3, false, "03a859e40432b8df8ba2b354a6ba96f8");
        }

        if (normalCell != null && identify.equals(normalCell.getItem().viewInfo.optString("identifier"))) {
            return normalCell;
        }
        if (selectedCell != null && identify.equals(selectedCell.getItem().viewInfo.optString("identifier"))) {
            return selectedCell;
        }
        return null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, "6d068747a0fba554456bd2aae8d964e3", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, "6d068747a0fba554456bd2aae8d964e3");
        }
        // super.clone would leave both items shared, so each one is replaced with its own clone
        // below. json stays shared between the original and the clone.
        SelectableCellModel cloneResult = (SelectableCellModel) super.clone();
        if (cloneResult.normalCell != null) {
            cloneResult.normalCell = (ViewInfoItem) normalCell.clone();
        }
        if (cloneResult.selectedCell != null) {
            cloneResult.selectedCell = (ViewInfoItem) selectedCell.clone();
        }
        return cloneResult;
    }

    /**
     * Returns false because this model always holds two cells.
     */
    @Override
    public boolean isSingleCell() {
        return false;
    }
}
