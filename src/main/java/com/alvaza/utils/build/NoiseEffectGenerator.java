/*
 * Fills a scene span with alternating silence and tone effects: 100 ms of silence, then 200 ms of
 * tone, repeated up to the span end, with a closing silence if time is left over. Tone samples
 * come from the effect store when it holds a short array. Otherwise one random sample is made for
 * each full silence-plus-tone cycle and written back to the store, so later calls with the same
 * store reuse it. Every effect's end is clamped to the span end.
 */
package com.alvaza.utils.build;

import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.models.EffectResourceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 给场景生成/填充对应噪声数据
 * 1.第一个静音(100ms)
 * 2.生成音调(200ms)-默认
 * 3.再插入静音(100ms)
 * 4.生成音调
 * 以此往复
 * 直到填充满整个场景
 */
class NoiseEffectGenerator implements AnimationSource.EffectGenerator {
    /**
     * Shared by all instances and replaced by each constructor call.
     */
    private static Random random;
    /**
     * 静音时间，默认100ms
     */
    private int silenceLength = 100;
    /**
     * 音调时间，默认200ms
     */
    private int toneLength = 200;

    public NoiseEffectGenerator() {
        random = new Random();
    }

    @Override
    public List<AnimationEffects> generate(float start, float end, EffectResourceStore effectStore) {
        List<AnimationEffects> items = new ArrayList<AnimationEffects>();
        int endMs = (int) (end * 1000.0f);
        int start_fms = (int) (start * 1000.0f);
        int sceneFm = endMs - start_fms;

        short[] noiseSamples = null;
        if (effectStore != null) {
            try {
                // If the stored data is not a short array, the cast exception is swallowed and
                // fresh samples are generated.
                noiseSamples = (short[]) effectStore.getData();
            } catch (Exception ignore) {
            }
        }
        int toneCount;
        if (noiseSamples == null) {
            // For example, a 1000 ms span gives 1000 / 300 = 3 tones; a span shorter than 300 ms
            // returns an empty list.
            toneCount = sceneFm / ((silenceLength) + toneLength);//需要生成音调的次数
            if (toneCount <= 0) {
                return items;
            }
            noiseSamples = new short[toneCount];
            for (int i = 0; i < toneCount; i++) {
                noiseSamples[i] = randomSample();
            }
            if (effectStore != null) {
                effectStore.setData(noiseSamples);
            }
        } else
            toneCount = noiseSamples.length;
        // For a 1000 ms span with 3 samples, relative to start: silence 0–100, tone 100–300,
        // silence 300–400, tone 400–600, silence 600–700, tone 700–900. The loop stops after the
        // third sample at 900.
        for (int i = 0; i < toneCount && start_fms < endMs; i++) {
            AnimationEffects wsf = new AnimationEffects(65552, 0,
                    start_fms, Math.min(silenceLength + start_fms, endMs));
            items.add(wsf);
            start_fms += silenceLength;
            if (start_fms < endMs) {
                wsf = new AnimationEffects(65552, noiseSamples[i],
                        start_fms, Math.min(toneLength + start_fms, endMs));
                // Each side fades over half the nominal tone length, so a 200 ms tone fades in for
                // 100 ms and out for 100 ms, even when the tone is clamped shorter.
                wsf.setFadeInOut(toneLength / 2, toneLength / 2); //预留出淡入和淡出
                items.add(wsf);
                start_fms += toneLength;
            }
        }
        // In the 1000 ms trace this adds the final silence from 900 to 1000.
        if (noiseSamples.length > 0 && start_fms < endMs) {
            AnimationEffects wsf = new AnimationEffects(65552, 0,
                    start_fms, Math.min(silenceLength + start_fms, endMs));//补齐静音
            items.add(wsf);
        }
        return items;
    }

    /**
     * Redraws until the value is nonzero, so the result lies between 1 and 31.
     */
    private short randomSample() {//1--31
        short sample = 0;
        while (sample == 0) {
            sample = (short) random.nextInt(32);
        }
        return sample;
    }
}
