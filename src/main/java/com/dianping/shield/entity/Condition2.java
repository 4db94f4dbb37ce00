package com.dianping.shield.entity;

import java.util.ArrayList;
import java.util.List;

/** The persistence info of every agent of a page. */
public class Condition2 {
    public final List<AgentPersistenceInfo> agents = new ArrayList<>();
}
