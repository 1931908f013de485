/*
 * Runs the main methods of fs_test, kmeans_test and mongodb and checks what they print or write.
 * Standard output is redirected once into the shared buffer out and cleared before each test, so
 * each assertion sees only that test's output. The k-means test first writes 20 two-dimensional
 * vectors to a sequence file, then reads back the cluster centers the program seeds. The MongoDB
 * test starts MongoStub in a child process, inserts one document whose id is a string and one
 * whose id is a number, and compares the printed lines.
 */
package scut.edu.cn;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.Arrays;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.*;
import org.apache.mahout.clustering.iterator.ClusterWritable;
import org.apache.mahout.math.*;
import org.apache.mahout.math.Vector;
import org.bson.Document;
import org.junit.*;

import com.mongodb.*;
import com.mongodb.client.MongoCollection;

public class JobsTest {
	static ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeClass
	public static void capture() {
		System.setOut(new PrintStream(out));
	}

	@Before
	public void reset() {
		out.reset();
	}

	@Test
	public void fsTestListsFolder() throws Exception {
		File dir = Files.createTempDirectory("fs").toFile();
		Files.write(new File(dir, "a").toPath(), new byte[3]);
		fs_test.main(new String[] { dir.getPath() });
		// Expects exactly one tab-separated line: two non-blank fields, the size 3 of the written
		// file, then its file: path.
		assertTrue(out.toString().matches("\\S+\t\\S+\t3\tfile:" + dir + "/a\n"));
	}

	@Test
	public void kmeansTestWritesTenOfTheVectors() throws Exception {
		Configuration conf = new Configuration();
		FileSystem fs = FileSystem.get(conf);
		// Removing earlier input first means the appends below start from an empty part file.
		fs.delete(new Path("/data/kmeans"), true);
		SequenceFile.Writer writer = SequenceFile.createWriter(fs, conf, new Path("/data/kmeans/part"), IntWritable.class, VectorWritable.class);
		List<Vector> vectors = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			// Vectors are (i, -i), so entry 3 is (3, -3); each center read back must equal one of
			// these.
			vectors.add(new DenseVector(new double[] { i, -i }));
			writer.append(new IntWritable(i), new VectorWritable(vectors.get(i)));
		}
		writer.close();
		kmeans_test.main(null);
		SequenceFile.Reader reader = new SequenceFile.Reader(fs, new Path("/data/kmeans_output/part-randomSeed"), conf);
		ClusterWritable cluster = new ClusterWritable();
		int n = 0;
		for (; reader.next(new Text(), cluster); n++)
			assertTrue(vectors.contains(cluster.getValue().getCenter()));
		// Exactly 10 seeded centers must be read from the part-randomSeed file.
		assertEquals(10, n);
	}

	@Test
	public void mongodbPrintsStringIdThenAll() throws Exception {
		// The child server gets the same user and password as the credential below; inheritIO
		// shows its output in this console.
		Process stub = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "stubs/MongoStub.java", "appuser", "<password>").inheritIO().start();
		try {
			MongoCollection<Document> collection = new MongoClient(new ServerAddress("127.0.0.1", 27017), Arrays.asList(MongoCredential.createCredential("appuser", "admin", "<password>".toCharArray()))).getDatabase("mail").getCollection("storeCollection");
			Document text = new Document("_id", 1).append("id", "110"), number = new Document("_id", 2).append("id", 110);
			collection.insertMany(Arrays.asList(text, number));
			System.setProperty("mongo.host", "127.0.0.1");
			mongodb.main(null);
			// Expects the string-id document printed first, then the JSON of both documents in
			// insertion order.
			assertEquals(text + "\n" + text.toJson() + "\n" + number.toJson() + "\n", out.toString());
		} finally {
			// Destroying the child in finally frees port 27017 even when an assertion fails.
			stub.destroy();
		}
	}
}
