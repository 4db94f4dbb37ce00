/*
 * Keeps one ExposeManager per Activity inside a single process-wide instance. getEntity finds an
 * activity's manager and creates and registers one the first time that activity asks. removeEntity
 * drops every manager tied to that activity and logs how many remain. Until removeEntity runs, the
 * set keeps each manager reachable. Each method first offers the call to PatchProxy, which may
 * replace the body entirely.
 */
package com.valritor.judas.expose;

import android.app.Activity;

import com.valritor.judas.util.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * a group of ExposeManager
 * 将ExposeManager分组管理，每个activity一个ExposeManager
 */

public final class ExposeManager2 {

  /**
   * Each method passes this to PatchProxy.isSupport; when that returns true, the method takes
   * accessDispatch's result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * volatile is what makes the double-checked locking in getInstance sound: a thread that reads a
   * non-null value also sees the fully built object.
   */
  private static volatile ExposeManager2 instance;

  /**
   * Searched linearly through isBoundTo, not hashed by activity, so lookup cost grows with the
   * number of registered activities.
   */
  private Set<ExposeManager> entities;

  public ExposeManager2() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bed442ee8d8cb78ae700f4235a834ad5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bed442ee8d8cb78ae700f4235a834ad5");
    } else {
      entities = new HashSet<>();
    }
  }

  public static ExposeManager2 getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "21a52a17d84dabf1ce946fbb492bf768", 4611686018427387904L)) {
      return (ExposeManager2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "21a52a17d84dabf1ce946fbb492bf768");
    }
    // The outer check skips the lock once the instance exists. The inner check stops two threads
    // that both saw null from each building an instance.
    if (instance == null) {
      synchronized (ExposeManager2.class) {
        if (instance == null) {
          instance = new ExposeManager2();
        }
      }
    }

    return instance;
  }

  public ExposeManager getEntity(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "5f838df8afd0ac7a89128a57bd8255b5", 4611686018427387904L)) {
      return (ExposeManager) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "5f838df8afd0ac7a89128a57bd8255b5");
    }
    // The first manager whose isBoundTo accepts the activity is returned.
    for (ExposeManager e : entities) {
      if (e.isBoundTo(activity)) {
        return e;
      }
    }

    // Reached only when nothing matched, so one activity never gets two entries unless isBoundTo and
    // getActivity disagree.
    ExposeManager e = new ExposeManager(activity);
    entities.add(e);

    return e;
  }

  /**
   * 移除不再使用的entity
   *
   * @param activity 需要移除的entity关联的activity
   */
  public void removeEntity(Activity activity) {
    if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "09ad9b36b4d10e1e55309b731fed9828", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "09ad9b36b4d10e1e55309b731fed9828");
      return;
    }
    // Removal matches by reference (==) and keeps scanning, so duplicates for the same activity
    // all go; an unknown or null activity removes nothing.
    if (!entities.isEmpty()) {
      Iterator<ExposeManager> iterator = entities.iterator();
      while (iterator.hasNext()) {
        ExposeManager next = iterator.next();
        if (next.getActivity() == activity) {
          iterator.remove();
        }
      }
    }
    // Logged whether or not anything was removed.
    Logger2.log("ExposeManager entity size: " + entities.size());
  }
}
