/*
 * Describes a container of dynamic cells that takes JSON data, checks and parses it into cells,
 * finds cells by identifier, and tracks its position and parent.
 */
package com.dianping.shield.dynamic.protocols;

import java.util.List;

import com.dianping.shield.dynamic.objects.CellState;

import org.json.JSONObject;

public interface DynamicContainer {
    DynamicCell findCell(String identifier);

    void updateData(JSONObject jsonObject);

    void setSectionRow(int section, int row);

    DynamicContainer getParentContainer();

    CellState getDynamicConfig();

    boolean checkData(JSONObject cellData);

    JSONObject getJsonData();

    List<DynamicCell> parseCells(JSONObject item);

}
