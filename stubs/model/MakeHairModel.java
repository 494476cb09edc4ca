// Writes the hair-mask model asset (a frozen TensorFlow GraphDef) in place of the app's trained one, which is not
// in the project. Input "input_1" float [1,256,256,3] is the photo as TFUtil normalises it ((c - 29.24) / ~65 per
// channel); output "output_0" float [1,256,256] = sigmoid((0.8 - mean of the three channels) * 10): dark pixels
// (about 80 of 255 and below) score as hair, towards 1, light ones towards 0.
// Run: java -cp <tensorflow-core-api, tensorflow-core-native (+ platform jar), ndarray, javacpp, protobuf-java>
//      stubs/model/MakeHairModel.java src/main/assets/2019052518
import org.tensorflow.Graph;
import org.tensorflow.Operand;
import org.tensorflow.ndarray.Shape;
import org.tensorflow.op.Ops;
import org.tensorflow.op.core.Placeholder;
import org.tensorflow.op.math.Mean;
import org.tensorflow.types.TFloat32;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MakeHairModel {
    public static void main(String[] args) throws Exception {
        try (Graph graph = new Graph()) {
            Ops tf = Ops.create(graph);
            Operand<TFloat32> input = tf.withName("input_1").placeholder(TFloat32.class,
                    Placeholder.shape(Shape.of(1, 256, 256, 3)));
            Operand<TFloat32> brightness = tf.math.mean(input, tf.constant(3), Mean.keepDims(false));
            Operand<TFloat32> hair = tf.math.sigmoid(tf.math.mul(tf.math.sub(tf.constant(0.8f), brightness), tf.constant(10f)));
            tf.withName("output_0").identity(hair);
            Files.write(Paths.get(args[0]), graph.toGraphDef().toByteArray());
        }
    }
}
