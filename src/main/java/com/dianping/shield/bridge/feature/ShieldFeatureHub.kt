package com.dianping.shield.bridge.feature

/**
 *  shield对于上层下发的方法都放置到这里
 */
interface ShieldFeatureHub : AgentProvider, ShieldBridge, ExposeCallback, PersistenceInfoReceiver, ShieldArgumentsReceiver, PageFeature, AgentPersistenceListener {
}
