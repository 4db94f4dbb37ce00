/*
 * Keeps one shared list of floating overlay items and attaches each item's view to the decor view
 * of activities as they start. After register, every started activity is recorded weakly and every
 * listed item is shown on it, while a destroyed activity is dropped from the view maps of items
 * that match it. addFloat and removeFloat change the list and post the view work to the main
 * thread, falling back to the last started activity when none is given. Each item builds one view
 * per activity through its factory, places it from its FloatPosition, and if draggable shares one
 * DragTouchListener whose last drag position is re-applied whenever the view is shown again.
 */
package com.meituan.android.mrn.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FloatViewManager {
    /**
     * Created once in the static block below and returned by getInstance, so every caller of
     * getInstance shares the same list and lifecycle registration.
     */
    protected static FloatViewManager instance; //单例模式
    /**
     * Set on every onActivityStarted and kept even after that activity stops; get() returns null
     * once the activity has been collected, and then the fallbacks in addFloat and removeFloat
     * have no target.
     */
    protected WeakReference<Activity> activityRef; //最近启动的Activity的弱引用
    /**
     * Stops the lifecycle callbacks from being registered twice on repeated register calls.
     */
    protected boolean registered; //是否注册过生命周期
    /**
     * Lifecycle callbacks iterate this list while addFloat may add to it from another thread; the
     * copy-on-write list lets that happen without a ConcurrentModificationException, and it keeps
     * duplicates if the same item is added twice.
     */
    protected List<FloatItem> floats; //用于存储FloatItem列表

    public static FloatViewManager getInstance() {
        return instance;
    }

    static {
        instance = new FloatViewManager();
    }

    public FloatViewManager() {
        registered = false;
        floats = new CopyOnWriteArrayList<>();
    }

    /**
     * 注册悬浮窗
     * @param application 应用
     */
    public void register(Application application) {
        // A null application leaves registered false, so a later call with a real application
        // still registers.
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            registered = true;
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                //创建activity时触发
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                //activity启动时触发
                public void onActivityStarted(Activity activity) {
                    if (activity == null) {
                        return;
                    }

                    activityRef = new WeakReference<>(activity);//记录当前activity
                    // showFloat skips items limited to another activity class and reuses a view
                    // already attached to this activity, so restarting the same activity only
                    // re-applies the drag position.
                    for (final FloatItem item : floats) {//添加悬浮窗
                        showFloat(item, activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                //activity停止时触发
                public void onActivityStopped(Activity activity) {
                }

                @Override
                //activity保存信息时触发
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                //activity销毁时触发
                public void onActivityDestroyed(final Activity activity) {
                    if (activity == null) {
                        return;
                    }

                    for (final FloatItem item : floats) {
                        // Null items and items limited to a different activity class are skipped;
                        // an item with no name is shown on every activity, so its entry is always
                        // removed here.
                        if (item  == null || (FloatItem.getName(item)  != null
                                && !FloatItem.getName(item).equals(activity.getClass().getName()))) {
                            continue;
                        }

                        // Drops the mapping at once instead of waiting for the weak key to be
                        // collected, so a later removeFloat does not look at this destroyed
                        // activity.
                        item.viewsByActivity.remove(activity);
                    }
                }
            };

    /**
     * 在指定Activity上面添加View
     * @param item 列表元素
     * @param activity activity
     */
    public void addFloat(final FloatItem item, final Activity activity) {
        if (item == null) {
            return;
        }

        // The item is listed before it is shown, so even when no activity is available now it
        // appears on the next started activity.
        floats.add(item);
        final Activity current;
        // An explicit activity wins; otherwise the last started one is used, and if none exists
        // current is null, showFloat returns early and the view appears on the next start.
        if (activity == null && activityRef != null) {
            current = activityRef.get();
        } else {
            current = activity;
        }

        //在主线程执行
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // current was fixed when addFloat was called, not when this runnable runs.
                showFloat(item, current);
            }
        });
    }

    /**
     * removeFloat 方法
     * 该方法用于删除一个浮动框，同时也会删除该浮动框所有 Activity 上的浮动框的引用
     * @param item 浮动框对象
     * @param activity 指定的 Activity，如果不指定，则使用当前 Activity
     */
    public void removeFloat(FloatItem item, Activity activity) {
        // 判断浮动框对象是否存在
        if (item == null || !floats.contains(item)) {
            return;
        }
        if (activity == null && activityRef != null) {
            activity = activityRef.get();
        }
        final Activity target = activity;

        // With no attached views there is nothing to detach, so the item leaves the list right
        // away and no work is posted to the main thread.
        if (item.viewsByActivity == null || item.viewsByActivity.size() == 0) {
            //没有已添加的悬浮窗，直接移除
            floats.remove(item);
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The target is detached first and unconditionally, because the loop below skips
                // activities that are finishing.
                if (target != null) {
                    View view = item.viewsByActivity.get(target);
                    if (view != null) {
                        ViewGroup parentView = (ViewGroup) target.getWindow().getDecorView();
                        parentView.removeView(view);
                    }
                }

                // 遍历浮动框对应的 Activity 列表并删除对应的浮动框
                for (Map.Entry<Activity, View> entry : item.viewsByActivity.entrySet()) {
                    View view = entry.getValue();
                    Activity activity = entry.getKey();
                    // Finishing activities and null entries are skipped; all mappings are still
                    // cleared afterwards.
                    if (view != null && activity != null && !activity.isFinishing()) {
                        ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
                        if (parentView != null) {
                            parentView.removeView(view);
                        }
                    }
                }
                // 清空该浮动框对应的所有 Activity 列表
                item.viewsByActivity.clear();
                // The item stays in floats until this runnable has detached its views.
                floats.remove(item);
            }
        });
    }

    //设置悬浮框可拖动
    public void setupDrag(View view, FloatItem l) {
        // Only items whose position was draggable at construction own a listener, so other items
        // get no touch handling.
        if (l == null || FloatItem.getTouchListener(l) == null) {
            return;
        }

        // The same listener instance is set on the item's view in every activity, so its stored
        // position reflects the last drag in any of them.
        view.setOnTouchListener(FloatItem.getTouchListener(l));
        // Runs after applyPosition, so a position from an earlier drag overrides the configured
        // one.
        restoreDragPosition(view, l);
    }

    public void restoreDragPosition(View view, FloatItem l) {
        DragTouchListener dragTouchListener = FloatItem.getTouchListener(l);
        if (dragTouchListener == null) {
            return;
        }

        // Float.MIN_VALUE marks an axis that was never dragged; that axis keeps the position from
        // applyPosition.
        if (DragTouchListener.getCurrentX(dragTouchListener) != Float.MIN_VALUE) {
            view.setX(DragTouchListener.getCurrentX(dragTouchListener));
        }

        if (DragTouchListener.getCurrentY(dragTouchListener) != Float.MIN_VALUE) {
            view.setY(DragTouchListener.getCurrentY(dragTouchListener));
        }
    }

    /**
     * An axis left at Float.MIN_VALUE in the position is not touched, so the view keeps its
     * laid-out coordinate on that axis.
     */
    public void applyPosition(View view, FloatItem l) {
        FloatPosition pos = FloatItem.getPosition(l);
        if (pos == null) {
            return;
        }

        if (pos.x != Float.MIN_VALUE) {
            view.setX(pos.x);
        }

        if (pos.y != Float.MIN_VALUE) {
            view.setY(pos.y);
        }
    }

    /**
     * 在指定Activity上显示悬浮窗
     * @param item 列表元素
     * @param activity activity
     */
    public void showFloat(FloatItem item, Activity activity) {
        // 尚无可用的activity时，等待onActivityStarted再显示
        if (item == null || activity == null) {
            return;
        }

        // The name must equal the activity's fully qualified class name exactly, so a subclass of
        // the named activity does not match.
        if (FloatItem.getName(item) != null && !FloatItem.getName(item).equals(activity.getClass().getName())) {
            return;
        }

        // One view per item per activity: an existing view is not recreated and only gets its drag
        // position restored.
        View view = item.viewsByActivity.get(activity);
        if (view == null) { //之前没有添加过悬浮窗
            // Nothing is stored when the factory returns null, so the factory is asked again the
            // next time this activity is shown.
            view = FloatItem.getFactory(item).create(activity);
            if (view == null) {
                return;
            }

            // Order matters: configured position first, then any drag position over it, then the
            // view is appended to the decor view with wrap-content size so it is drawn above the
            // existing children.
            applyPosition(view, item);
            setupDrag(view, item);
            ViewGroup parentView = (ViewGroup) activity.getWindow().getDecorView();
            parentView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Recorded so later shows reuse the view and removeFloat can detach it.
            item.viewsByActivity.put(activity, view);
        } else { //之前已经添加过悬浮窗
            restoreDragPosition(view, item);
        }
    }

    /**
     * 实现悬浮框可拖动
     */
    public static class DragTouchListener implements View.OnTouchListener {
        //响应拖拽功能：down->move->up
        private float downRawX; //按下时屏幕X坐标
        private float downRawY; //按下时屏幕Y坐标
        /**
         * offsetX and offsetY hold the distance from the view's top-left corner to the finger at
         * press time, so the view does not jump under the finger while moving.
         */
        private float offsetX; //dx
        private float offsetY; //dy

        /**
         * Last dragged coordinates, read by restoreDragPosition; they stay at Float.MIN_VALUE
         * until the first move event.
         */
        private float currentX;
        private float currentY;

        public DragTouchListener() {
            currentX = Float.MIN_VALUE;
            currentY = Float.MIN_VALUE;
        }

        public static float getCurrentX(DragTouchListener dragTouchListener) {
            return dragTouchListener.currentX;
        }

        public static float getCurrentY(DragTouchListener dragTouchListener) {
            return dragTouchListener.currentY;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //获取屏幕xy坐标
            switch (event.getAction()) {
                //当手指放下悬浮窗时
                case MotionEvent.ACTION_DOWN:
                    this.downRawX = event.getRawX();
                    this.downRawY = event.getRawY();
                    // Example: finger at raw x 300 over a view at x 250 gives offset 50; moving
                    // the finger to 400 then puts the view at x 350.
                    this.offsetX = event.getRawX() - v.getX();
                    this.offsetY = event.getRawY() - v.getY();
                    break;
                //当手指在屏幕上移动悬浮窗时
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getRawX() - offsetX;
                    currentY = event.getRawY() - offsetY;
                    v.setX(currentX);
                    v.setY(currentY);
                    break;
                //当手指从悬浮窗移走时
                case MotionEvent.ACTION_UP:
                    // Movement of 50 raw pixels or less on both axes counts as a tap, e.g. down at
                    // (100,100) and up at (130,140) performs a click; the view still keeps any
                    // small move applied during the gesture.
                    if (Math.abs(event.getRawX() - downRawX) <= 50 &&
                            Math.abs(event.getRawY() - downRawY) <= 50
                            ) {
                        //响应点击事件
                        v.performClick();
                    }
                    break;
            }
            // Every event is consumed so the view keeps receiving move and up events, which is why
            // taps must be delivered through performClick here.
            return true;
        }
    }

    /**
     * Called by showFloat once per activity the item is shown on, on the main thread for both
     * addFloat and lifecycle starts; returning null skips that activity.
     */
    public interface ViewFactory {//生成view的工厂
        View create(Activity activity);
    }

    public static class FloatPosition {//悬浮窗位置类
        /**
         * Read only by the FloatItem constructor, so changing it after the item is built does not
         * add or remove dragging.
         */
        public boolean draggable; //可拖动

        /**
         * Float.MIN_VALUE means this axis is left as laid out.
         */
        public float x = Float.MIN_VALUE; //x坐标
        public float y = Float.MIN_VALUE; //y坐标
    }

    public static class FloatItem {//悬浮窗结构

        /**
         * Compared with activity.getClass().getName() in showFloat and onActivityDestroyed.
         */
        private String name; //限定显示的Activity类名，为null时不限
        private ViewFactory factory; //生成view的工厂
        private FloatPosition position;
        private DragTouchListener touchListener;
        /**
         * Weak keys let a destroyed activity and its view be collected even if no destroy callback
         * removes them.
         */
        public Map<Activity, View> viewsByActivity; //每个activity平台上可以放置一个悬浮窗

        public static String getName(FloatItem item) {
            return item.name;
        }

        public static DragTouchListener getTouchListener(FloatItem item) {
            return item.touchListener;
        }

        public static FloatPosition getPosition(FloatItem item) {
            return item.position;
        }

        public static ViewFactory getFactory(FloatItem item) {
            return item.factory;
        }

        public FloatItem(FloatPosition pos, ViewFactory viewFactory) {
            this(null, pos, viewFactory);
        }

        public FloatItem(String name, FloatPosition pos, ViewFactory viewFactory) {
            viewsByActivity = new WeakHashMap<>();
            this.factory = viewFactory;
            this.name = name;
            this.position = pos;
            // The listener is made once per item, so all its views share the same drag state.
            if (pos != null && pos.draggable) {
                touchListener = new DragTouchListener();
            }
        }
    }
}
