/*
 * OkHttp request body that holds a Gson JSON tree, which starts as an empty object, and sends that
 * tree's compact text. setParam replaces the whole tree with any object. putParam adds one field
 * at a time, and only while the tree is still a JSON object. So chain putParam calls on a fresh
 * body, or after setParam with an object-shaped value.
 */
package com.brareto.architecture.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class JsonBody : RequestBody() {

    private val gson = Gson()
    private var jsonElement: JsonElement = JsonObject()

    fun getJson(): String {
        return gson.toJson(jsonElement)
    }

    fun setParam(param : Any):JsonBody {
        jsonElement = gson.toJsonTree(param)
        return this
    }

    fun putParam(name:String?, value:Any?):JsonBody {
        val newElement = gson.toJsonTree(value)
        // If setParam stored an array or a primitive, adding a key/value pair is rejected with
        // IllegalArgumentException.
        if(jsonElement.isJsonObject) {
            (jsonElement as JsonObject).add(name, newElement)
        } else {
            throw IllegalArgumentException("不允许在Array里添加键值对")
        }
        return this
    }

    override fun contentType(): MediaType? {
        return "application/json;charset=utf-8".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        sink.write(jsonElement.toString().toByteArray())
    }

    override fun contentLength(): Long {
        // Both writeTo and contentLength serialize the tree again on each call. The tree must not
        // change between the two, or the declared length will not match the bytes written.
        return jsonElement.toString().toByteArray().size.toLong()
    }

    override fun toString(): String {
        return jsonElement.toString()
    }
}
