/*
 * Lists the entries under the path given as the first argument on the configured Hadoop file
 * system, printing permission, owner, length and path for each, tab separated.
 */
package scut.edu.cn;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class fs_test {
	public static void main(String[] args) throws IOException,
    ClassNotFoundException, InterruptedException {
		
		Configuration conf = new Configuration();
		// The default file system comes from the loaded configuration.
		FileSystem fs = FileSystem.get(conf);
		Path root = new Path(args[0]);
		FileStatus []status = fs.listStatus(root);
		for(FileStatus s:status){
			System.out.println(s.getPermission()+"\t"+s.getOwner()+"\t"+s.getLen()+"\t"+s.getPath());
		}
	}
}
