/*
 * Picks 10 random input vectors under a fixed directory as initial k-means cluster centres and
 * writes them to a fixed output directory, using squared Euclidean distance.
 */
package scut.edu.cn;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.mapred.JobConf;
import org.apache.mahout.clustering.kmeans.RandomSeedGenerator;
import org.apache.mahout.common.distance.SquaredEuclideanDistanceMeasure;

public class kmeans_test {
	public static void main(String[] args) throws ClassNotFoundException, IOException, InterruptedException {
		Configuration conf = new Configuration();
		JobConf jc = new JobConf(conf);
		jc.setJarByClass(kmeans_test.class);
		
		Path input = new Path("/data/kmeans");
		Path output = new Path("/data/kmeans_output");
		// The 10 is the number of seeds sampled, so reruns may choose different centres.
		RandomSeedGenerator.buildRandom(conf, input, output, 10, new SquaredEuclideanDistanceMeasure());
	}
}
