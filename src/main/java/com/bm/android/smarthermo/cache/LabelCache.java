/*
 * Keeps small pools of prebuilt label views, one concurrent queue per view type, so a caller can
 * take a ready instance instead of building one on the spot. init stores the shared Context and
 * fills each pool with SIZE instances. Each poll method hands out a pooled view and starts a
 * short-lived thread that builds a replacement, or it builds a new view directly when its pool is
 * empty. clear empties every pool but keeps the Context. All state is static, so every caller
 * shares the same pools.
 */
package com.bm.android.smarthermo.cache;

import android.content.Context;

import com.bm.android.smarthermo.view.widgets.labels.Label;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemGrowp;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemRecord;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemTemp;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemTips;
import com.bm.android.smarthermo.view.widgets.labels.MultiGrowpLabel;
import com.bm.android.smarthermo.view.widgets.labels.MultiTempLabel;
import com.bm.android.smarthermo.view.widgets.labels.VacLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.BodystatusLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.FoodLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.HeightLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.NotesLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PillLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PooLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.SleepLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.TempLabel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LabelCache {

    /**
     * Set by init and passed to every label constructor, so init must run before any poll method
     * or the constructors receive null.
     */
    public static Context context;

    /**
     * Number of instances each pool starts with; the background refill after each hand-out keeps a
     * pool close to this count.
     */
    private static final int SIZE = 5;

    /**
     * Concurrent queues let the refill threads offer while a caller polls, without extra locking.
     */
    private static Queue<LabelItemRecord> recordItemQueue = new ConcurrentLinkedQueue<LabelItemRecord>();
    private static Queue<LabelItemTemp> tempItemQueue = new ConcurrentLinkedQueue<LabelItemTemp>();
    private static Queue<LabelItemTips> tipsItemQueue = new ConcurrentLinkedQueue<LabelItemTips>();
    private static Queue<Label> labelQueue = new ConcurrentLinkedQueue<Label>();
    private static Queue<MultiTempLabel> multiQueue = new ConcurrentLinkedQueue<MultiTempLabel>();
    private static Queue<BodystatusLabel> bodyQueue = new ConcurrentLinkedQueue<BodystatusLabel>();
    private static Queue<FoodLabel> foodQueue = new ConcurrentLinkedQueue<FoodLabel>();
    private static Queue<HeightLabel> heightQueue = new ConcurrentLinkedQueue<HeightLabel>();
    private static Queue<PillLabel> pillQueue = new ConcurrentLinkedQueue<PillLabel>();
    private static Queue<PooLabel> pooQueue = new ConcurrentLinkedQueue<PooLabel>();
    private static Queue<NotesLabel> notesQueue = new ConcurrentLinkedQueue<NotesLabel>();
    private static Queue<SleepLabel> sleepQueue = new ConcurrentLinkedQueue<SleepLabel>();
    private static Queue<TempLabel> tempQueue = new ConcurrentLinkedQueue<TempLabel>();
    private static Queue<VacLabel> vacQueue = new ConcurrentLinkedQueue<VacLabel>();

    /**
     * Filled and cleared together with the other pools, in the same way.
     */
    private static Queue<LabelItemGrowp> growpItemQueue = new ConcurrentLinkedQueue<LabelItemGrowp>();
    private static Queue<MultiGrowpLabel> multiGrowpQueue = new ConcurrentLinkedQueue<MultiGrowpLabel>();

    /**
     * Adds SIZE instances of each type to whatever is already queued, so a second call without
     * clear leaves ten per pool; all these constructors run on the calling thread.
     */
    public static void init(Context ctx) {
        LabelCache.context = ctx;
        for (int i = 0; i < SIZE; i++) {
            recordItemQueue.offer(new LabelItemRecord(context));
            labelQueue.offer(new Label(context));
            tempItemQueue.offer(new LabelItemTemp(context));
            tipsItemQueue.offer(new LabelItemTips(context));
            multiQueue.offer(new MultiTempLabel(context));
            bodyQueue.offer(new BodystatusLabel(context));
            foodQueue.offer(new FoodLabel(context));
            heightQueue.offer(new HeightLabel(context));
            pillQueue.offer(new PillLabel(context));
            sleepQueue.offer(new SleepLabel(context));
            pooQueue.offer(new PooLabel(context));
            notesQueue.offer(new NotesLabel(context));
            tempQueue.offer(new TempLabel(context));
            vacQueue.offer(new VacLabel(context));

            growpItemQueue.offer(new LabelItemGrowp(context));
            multiGrowpQueue.offer(new MultiGrowpLabel(context));
        }
    }

    /**
     * Afterwards every poll method takes its empty-pool branch, which builds an instance but
     * starts no refill, so the pools stay empty until init runs again.
     */
    public static void clear() {
        recordItemQueue.clear();
        tempItemQueue.clear();
        tipsItemQueue.clear();
        labelQueue.clear();
        multiQueue.clear();
        bodyQueue.clear();
        foodQueue.clear();
        heightQueue.clear();
        pillQueue.clear();
        pooQueue.clear();
        notesQueue.clear();
        sleepQueue.clear();
        tempQueue.clear();
        vacQueue.clear();

        growpItemQueue.clear();
        multiGrowpQueue.clear();
    }

    /**
     * Hands out a LabelItemRecord; the other poll methods repeat these steps for their own type
     * and queue.
     */
    public static LabelItemRecord pollRecordItem() {
        // An empty pool is not refilled here: the caller gets a fresh instance and the queue stays
        // empty.
        if (recordItemQueue.isEmpty()) {
            return new LabelItemRecord(context);
        }
        // Queues one replacement for each hand-out, which keeps the pool size steady; the thread
        // starts before the poll, so the replacement may even arrive first.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on the new thread, so this constructor executes off the caller's thread.
                recordItemQueue.offer(new LabelItemRecord(context));
            }
        }).start();
        try {
            LabelItemRecord poll = recordItemQueue.poll();
            // Another thread can drain the queue between the isEmpty check and poll, so null still
            // falls back to a new instance; the refill already started then adds one, and the pool
            // grows by one.
            if (null == poll) {
                poll = new LabelItemRecord(context);
            }
            return poll;
        } catch (Exception e) {
            return new LabelItemRecord(context);
        }
    }

    /**
     * Same scheme as pollRecordItem for LabelItemTips, backed by tipsItemQueue.
     */
    public static LabelItemTips pollTipItem() {
        if (tipsItemQueue.isEmpty()) {
            return new LabelItemTips(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                tipsItemQueue.offer(new LabelItemTips(context));
            }
        }).start();
        try {
            LabelItemTips poll = tipsItemQueue.poll();
            if (null == poll) {
                poll = new LabelItemTips(context);
            }
            return poll;
        } catch (Exception e) {
            return new LabelItemTips(context);
        }
    }

    /**
     * Same scheme for LabelItemTemp, backed by tempItemQueue; it is separate from pollTempLabel,
     * which serves TempLabel.
     */
    public static LabelItemTemp pollTempItem() {
        if (tempItemQueue.isEmpty()) {
            return new LabelItemTemp(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                tempItemQueue.offer(new LabelItemTemp(context));
            }
        }).start();
        try {
            LabelItemTemp poll = tempItemQueue.poll();
            if (null == poll) {
                poll = new LabelItemTemp(context);
            }
            return poll;
        } catch (Exception e) {
            return new LabelItemTemp(context);
        }
    }

    /**
     * Same scheme for the plain Label pool in labelQueue.
     */
    public static Label pollLabel() {
        if (labelQueue.isEmpty()) {
            return new Label(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                labelQueue.offer(new Label(context));
            }
        }).start();
        try {
            Label poll = labelQueue.poll();
            if (null == poll) {
                poll = new Label(context);
            }
            return poll;
        } catch (Exception e) {
            return new Label(context);
        }
    }

    /**
     * Same scheme for MultiTempLabel, backed by multiQueue.
     */
    public static MultiTempLabel pollMultiLabel() {
        if (multiQueue.isEmpty()) {
            return new MultiTempLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                multiQueue.offer(new MultiTempLabel(context));
            }
        }).start();
        try {
            MultiTempLabel poll = multiQueue.poll();
            if (null == poll) {
                poll = new MultiTempLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new MultiTempLabel(context);
        }
    }

    /**
     * Hands out a BodystatusLabel from bodyQueue, with the same empty-pool fallback and background
     * refill.
     */
    public static BodystatusLabel pollBodyLabel() {
        if (bodyQueue.isEmpty()) {
            return new BodystatusLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                bodyQueue.offer(new BodystatusLabel(context));
            }
        }).start();
        try {
            BodystatusLabel poll = bodyQueue.poll();
            if (null == poll) {
                poll = new BodystatusLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new BodystatusLabel(context);
        }
    }

    /**
     * Hands out a FoodLabel from foodQueue in the same way.
     */
    public static FoodLabel pollFoodLabel() {
        if (foodQueue.isEmpty()) {
            return new FoodLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                foodQueue.offer(new FoodLabel(context));
            }
        }).start();
        try {
            FoodLabel poll = foodQueue.poll();
            if (null == poll) {
                poll = new FoodLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new FoodLabel(context);
        }
    }

    /**
     * Hands out a HeightLabel from heightQueue in the same way.
     */
    public static HeightLabel pollHeightLabel() {
        if (heightQueue.isEmpty()) {
            return new HeightLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                heightQueue.offer(new HeightLabel(context));
            }
        }).start();
        try {
            HeightLabel poll = heightQueue.poll();
            if (null == poll) {
                poll = new HeightLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new HeightLabel(context);
        }
    }

    /**
     * Hands out a PillLabel from pillQueue in the same way.
     */
    public static PillLabel pollPillLabel() {
        if (pillQueue.isEmpty()) {
            return new PillLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                pillQueue.offer(new PillLabel(context));
            }
        }).start();
        try {
            PillLabel poll = pillQueue.poll();
            if (null == poll) {
                poll = new PillLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new PillLabel(context);
        }
    }

    /**
     * Hands out a SleepLabel from sleepQueue in the same way.
     */
    public static SleepLabel pollSleepLabel() {
        if (sleepQueue.isEmpty()) {
            return new SleepLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                sleepQueue.offer(new SleepLabel(context));
            }
        }).start();
        try {
            SleepLabel poll = sleepQueue.poll();
            if (null == poll) {
                poll = new SleepLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new SleepLabel(context);
        }
    }

    /**
     * Hands out a PooLabel from pooQueue in the same way.
     */
    public static PooLabel pollPooLabel() {
        if (pooQueue.isEmpty()) {
            return new PooLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                pooQueue.offer(new PooLabel(context));
            }
        }).start();
        try {
            PooLabel poll = pooQueue.poll();
            if (null == poll) {
                poll = new PooLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new PooLabel(context);
        }
    }

    /**
     * Hands out a NotesLabel from notesQueue in the same way.
     */
    public static NotesLabel pollNotesLabel() {
        if (notesQueue.isEmpty()) {
            return new NotesLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                notesQueue.offer(new NotesLabel(context));
            }
        }).start();
        try {
            NotesLabel poll = notesQueue.poll();
            if (null == poll) {
                poll = new NotesLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new NotesLabel(context);
        }
    }

    /**
     * Hands out a TempLabel from tempQueue, which is separate from the LabelItemTemp pool.
     */
    public static TempLabel pollTempLabel() {
        if (tempQueue.isEmpty()) {
            return new TempLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                tempQueue.offer(new TempLabel(context));
            }
        }).start();
        try {
            TempLabel poll = tempQueue.poll();
            if (null == poll) {
                poll = new TempLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new TempLabel(context);
        }
    }

    /**
     * Hands out a VacLabel from vacQueue in the same way.
     */
    public static VacLabel pollVacLabel() {
        if (vacQueue.isEmpty()) {
            return new VacLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                vacQueue.offer(new VacLabel(context));
            }
        }).start();
        try {
            VacLabel poll = vacQueue.poll();
            if (null == poll) {
                poll = new VacLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new VacLabel(context);
        }
    }

    /**
     * Hands out a LabelItemGrowp from growpItemQueue in the same way.
     */
    public static LabelItemGrowp pollGrowpItem() {
        if (growpItemQueue.isEmpty()) {
            return new LabelItemGrowp(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                growpItemQueue.offer(new LabelItemGrowp(context));
            }
        }).start();
        try {
            LabelItemGrowp poll = growpItemQueue.poll();
            if (null == poll) {
                poll = new LabelItemGrowp(context);
            }
            return poll;
        } catch (Exception e) {
            return new LabelItemGrowp(context);
        }
    }

    /**
     * Hands out a MultiGrowpLabel from multiGrowpQueue; it is the last pool and follows the same
     * scheme.
     */
    public static MultiGrowpLabel pollMultiGrowpLabel() {
        if (multiGrowpQueue.isEmpty()) {
            return new MultiGrowpLabel(context);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                multiGrowpQueue.offer(new MultiGrowpLabel(context));
            }
        }).start();
        try {
            MultiGrowpLabel poll = multiGrowpQueue.poll();
            if (null == poll) {
                poll = new MultiGrowpLabel(context);
            }
            return poll;
        } catch (Exception e) {
            return new MultiGrowpLabel(context);
        }
    }
}
