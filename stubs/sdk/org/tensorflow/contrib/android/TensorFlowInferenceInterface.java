// Stand-in for TensorFlow Android's org.tensorflow.contrib.android.TensorFlowInferenceInterface, whose
// inference library is Android-only: the same calls run the frozen graph on TensorFlow Java
// (org.tensorflow:tensorflow-core-api). Feeds wait for run(); fetch() reads the outputs of the last run.
package org.tensorflow.contrib.android;

import org.tensorflow.Graph;
import org.tensorflow.Result;
import org.tensorflow.Session;
import org.tensorflow.Tensor;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.ndarray.buffer.DataBuffers;
import org.tensorflow.proto.GraphDef;
import org.tensorflow.types.TFloat32;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class TensorFlowInferenceInterface {
    private final Session session;
    private final Map<String, Tensor> feeds = new LinkedHashMap<>();
    private Result outputs;

    public TensorFlowInferenceInterface(InputStream is) {
        Graph graph = new Graph();
        try {
            graph.importGraphDef(GraphDef.parseFrom(is));
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from the input stream", e);
        }
        session = new Session(graph);
    }

    /**
     * Only float feeds exist here, while the Android class also feeds int, long, double and byte
     * arrays.
     */
    public void feed(String inputName, float[] src, long... dims) {
        feeds.put(inputName, TFloat32.tensorOf(Shape.of(dims), DataBuffers.of(src)));
    }

    /**
     * Here enableStats is ignored, while the Android class collects run statistics when it is
     * true.
     */
    public void run(String[] outputNames, boolean enableStats) {
        if (outputs != null) outputs.close();
        Session.Runner runner = session.runner();
        feeds.forEach(runner::feed);
        for (String name : outputNames) runner.fetch(name);
        try {
            outputs = runner.run();
        } finally {
            feeds.values().forEach(Tensor::close);
            feeds.clear();
        }
    }

    public void fetch(String outputName, float[] dst) {
        ((TFloat32) outputs.get(outputName).orElseThrow()).copyTo(DataBuffers.of(dst, false, false));
    }
}
