/*
 * Logs in to a MongoDB server with a credential checked against the admin database, then prints
 * documents from one collection of the mail database: first those whose id equals the string
 * "110", then every document.
 */
package scut.edu.cn;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;

public class mongodb {
    public static void main(String[] args) throws IOException,
        ClassNotFoundException, InterruptedException {
    	
    	MongoCredential credential = MongoCredential.createCredential("appuser", "admin", "<password>".toCharArray());
		List<MongoCredential> credentials = new ArrayList<MongoCredential>();
		credentials.add(credential);
		
    	// The host comes from the mongo.host system property when set; try-with-resources closes
    	// the client after both loops.
    	try (MongoClient client = new MongoClient(new ServerAddress(System.getProperty("mongo.host", "203.0.113.10"),27017), credentials)) {
		
	    	MongoDatabase mail = client.getDatabase("mail");
			MongoCollection<Document> collection = mail.getCollection("storeCollection");
			// The find is lazy, so nothing is fetched until the last loop iterates it.
			FindIterable<Document> documents = collection.find();
		
			// The match is against a string, so a numeric id of 110 does not match.
			BasicDBObject query = new BasicDBObject("id", "110"); 
			FindIterable<Document> list = collection.find(query);
			for(Document d:list){
				System.out.println(d.toString());
			}
		
			for(Document d:documents){
				System.out.println(d.toJson());
			}
    	
		}
	}
}
