package com.basic.hook.experiment;

import android.util.Log;

import cn.belvatix.be.model.ABTest;

import com.basic.manager.ABTestManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ExperimentHookManager {

    /**
     * This method is to make the arguments list concise when calling an A/B test that has two groups
     * <p>
     * When we call the method, we can introduce 4 parameters: the object whose want to set an anonymous object
     * its field name and the two groups method
     * </p>
     */
    public static void hookCompileCycleInfoAfterQuickStart(Object targetClz, String fieldName,
                                                           String methodFirst, String methodSecond) {
        // Group "A" runs methodFirst and group "B" runs methodSecond.
        hookInterface(targetClz, fieldName, ABTest.Experiment.COMPLETE_CYCLE_INFO_AFTER_QUICK_START.getValue(),
                new String[]{"A", "B"}, new String[]{methodFirst, methodSecond});
    }

    public static void hookCompletePersonalInfoAfterFirstPoint(Object targetClz, String fieldName,
                                                               String methodFirst, String methodSecond) {
        hookInterface(targetClz, fieldName, ABTest.Experiment.COMPLETE_PERSONAL_INFO_AFTER_FIRST_POINT.getValue(),
                new String[]{"A", "B"}, new String[]{methodFirst, methodSecond});
    }

    /**
     * The function of this method is to set the interface field of the target object
     *
     * @param targetClz          the target object
     * @param fieldName          the field we want to set
     * @param experimentId       the experiment id
     * @param specificationGroup the specificationGroup group of A/B test
     * @param specificationMethod the method under the specificationGroup group
     */
    private static void hookInterface(final Object targetClz, String fieldName, final int experimentId,
                                      final String[] specificationGroup, final String[] specificationMethod) {

        // The two arrays are parallel: group i runs method i, so their lengths must match.
        if (specificationGroup.length != specificationMethod.length) {
            throw new RuntimeException("实验组和实验方法大小应该一致");
        }

        try {
            // Uses the runtime class, and the getDeclared lookups only see members declared on
            // that exact class, not inherited ones.
            final Class<?> targetCls = targetClz.getClass();
            ExperimentHookInterface mExperimentHookInterface =
                    (ExperimentHookInterface) Proxy.newProxyInstance(ExperimentHookInterface.class.getClassLoader(),
                            new Class[]{ExperimentHookInterface.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                                    // The group is read on every call, not when the hook is set,
                                    // so a cache reloaded later takes effect on the next call.
                                    String experimentGroup = getExperimentResult(experimentId);
                                    Log.d(ABTestManager.ABTEST_LOG_TAG, "实验 ID 是:" + experimentId + ",实验组是:" + experimentGroup);

                                    // If no group matches, no method runs and the call does
                                    // nothing.
                                    for (int i = 0; i < specificationGroup.length; i++) {
                                        if (experimentGroup.equals(specificationGroup[i])) {
                                            // The target method must take no parameters.
                                            Method tmpMethod = targetCls.getDeclaredMethod(specificationMethod[i]);
                                            tmpMethod.setAccessible(true);
                                            tmpMethod.invoke(targetClz);
                                            break;
                                        }
                                    }

                                    // The only interface method returns void, so null is the
                                    // return value.
                                    return null;
                                }
                            });

            // The field must be declared on the runtime class and accept an
            // ExperimentHookInterface.
            Field field = targetCls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(targetClz, mExperimentHookInterface);

        } catch (Exception e) {
            // A setup failure is only printed and the field keeps its old value. Exceptions from
            // the target method are not caught here; they surface when the hooked field is called.
            e.printStackTrace();
        }
    }

    /**
     * Here can be getting the result of a/b test
     * <p>
     * 是否走的是双和弦实验
     */
    public static boolean isInDoublePointExperiment() {
        String result = getExperimentResult(ABTest.Experiment.COMPLETE_PERSONAL_INFO_AFTER_FIRST_POINT.getValue());
        // An experiment with no cached entry reports "A", so this returns false.
        return result.equals("B");
    }

    /**
     * 绑定账号接口是否需要重新布局
     * Rearrangement
     */
    public static boolean inGuestBindAccount() {
        String result = getExperimentResult(ABTest.Experiment.BIND_ACCOUNT_AFTER_FIRST_RECORD.getValue());
        return result.equals("B");
    }


    /**
     * 返回的结果可能是 A / B
     */
    private static String getExperimentResult(int experimentId) {
        return ABTestManager.getInstance().getExperimentGroup(experimentId);
    }
}
