// Stand-in MongoDB server for mongodb.java: mongo-java-server in memory on 127.0.0.1:27017,
// with MONGODB-CR login for the one user and password it is started with.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.MongoVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import io.netty.channel.Channel;
import java.util.*;
import static org.apache.commons.codec.digest.DigestUtils.md5Hex;

public class MongoStub extends MemoryBackend implements MongoVersion {
	String user, password;
	Map<Channel, String> nonces = new java.util.concurrent.ConcurrentHashMap<>();

	public static void main(String[] args) {
		MongoStub backend = new MongoStub();
		backend.user = args[0];
		backend.password = args[1];
		backend.version(backend);
		new MongoServer(backend).bind("127.0.0.1", 27017);
	}

	/**
	 * Fixed at 2.6.0 and wire version 2, unlike a real server, which reports its own build; this
	 * makes the driver choose MONGODB-CR login.
	 */
	public List<Integer> getVersionArray() {
		return Arrays.asList(2, 6, 0);
	}

	public int getWireVersion() {
		return 2;
	}

	public Document handleCommand(Channel channel, String db, String command, Document query) {
		if (command.equals("getnonce")) {
			nonces.put(channel, UUID.randomUUID().toString());
			return new Document("nonce", nonces.get(channel)).append("ok", 1);
		}
		if (!command.equals("authenticate"))
			return super.handleCommand(channel, db, command, query);
		String nonce = nonces.remove(channel);
		if (db.equals("admin") && user.equals(query.get("user")) && nonce != null
				&& md5Hex(nonce + user + md5Hex(user + ":mongo:" + password)).equals(query.get("key")))
			return new Document("ok", 1);
		return new Document("ok", 0).append("code", 18).append("errmsg", "Authentication failed");
	}
}
