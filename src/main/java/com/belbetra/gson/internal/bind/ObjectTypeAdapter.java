/*
 * Turns JSON of any shape into plain Java values when the declared type is Object, and writes such
 * values by handing them to the adapter for their runtime class. Reading peeks at the next token
 * and recurses through arrays and objects, building ArrayList, LinkedTreeMap, String, Double,
 * Boolean or null. Writing asks the owning Gson for an adapter by value.getClass(), so the adapter
 * needs the Gson it was created for.
 */
package com.belbetra.gson.internal.bind;

import com.belbetra.gson.Gson;
import com.belbetra.gson.TypeAdapter;
import com.belbetra.gson.TypeAdapterFactory;
import com.belbetra.gson.internal.LinkedTreeMap;
import com.belbetra.gson.reflect.TypeToken;
import com.belbetra.gson.stream.JsonReader;
import com.belbetra.gson.stream.JsonToken;
import com.belbetra.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapt an object typed as Object to a more specific runtime type. This is
 * necessary when the compile-time type is a supertype of the runtime type. E.g.
 *
 * class Model {
 * 
 * @SuppressWarnings("unused") private Object value1 = 1;
 * @SuppressWarnings("unused") private Object value2 = "foo";
 * @SuppressWarnings("unused") private Object value3 = new ArrayList<Integer>();
 *
 *                             }
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {

	/**
	 * Returns null for every raw type except Object, which lets Gson go on to the next factory;
	 * each call builds a new adapter bound to the requesting Gson.
	 */
	public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@SuppressWarnings("unchecked")
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			return type.getRawType() == Object.class ? (TypeAdapter<T>) new ObjectTypeAdapter(gson) : null;
		}
	};

	/**
	 * Read only in write, to look up the adapter for a value's runtime class.
	 */
	private final Gson gson;

	private ObjectTypeAdapter(Gson gson) {
		this.gson = gson;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object read(JsonReader in) throws IOException {
		Object result;
		// Peeking picks the branch without consuming anything; each branch then consumes exactly
		// one complete value.
		JsonToken token = in.peek();
		switch (token) {
		case BEGIN_ARRAY:
			result = new ArrayList<Object>();
			in.beginArray();
			// Each element is read by a recursive call, so [1,[true]] becomes a list holding 1.0
			// and a nested list holding true.
			while (in.hasNext()) {
				((List<Object>) result).add(read(in));
			}
			in.endArray();
			break;

		case BEGIN_OBJECT:
			// The name must be read before the recursive read of its value; a later duplicate name
			// replaces the earlier value through put.
			result = new LinkedTreeMap<String, Object>();
			in.beginObject();
			while (in.hasNext()) {
				((Map<String, Object>) result).put(in.nextName(), read(in));
			}
			in.endObject();
			break;

		case STRING:
			result = in.nextString();
			break;

		case NUMBER:
			// Every JSON number becomes a Double, so 3 reads back as 3.0 and whole-number types
			// are lost.
			result = in.nextDouble();
			break;

		case BOOLEAN:
			result = in.nextBoolean();
			break;

		case NULL:
			in.nextNull();
			result = null;
			break;

		// Reached only for tokens that cannot start a value, such as END_ARRAY, NAME or
		// END_DOCUMENT.
		default:
			throw new IllegalStateException();
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
		// A bare new Object() resolves back to this adapter; writing {} here stops write from
		// calling itself forever.
		if (typeAdapter instanceof ObjectTypeAdapter) {
			out.beginObject();
			out.endObject();
			return;
		}
		typeAdapter.write(out, value);
	}
}
