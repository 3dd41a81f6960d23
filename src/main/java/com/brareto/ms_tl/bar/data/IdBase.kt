/*
 * Equality and hashing use only id, so two IdBase instances with the same id count as equal in
 * sets and maps whatever else differs.
 */
package com.brareto.ms_tl.bar.data

/**
 * 元素的唯一标识，按 id 比较
 */
open class IdBase(open var id: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdBase) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "IdBase(id=$id)"
}

/**
 * Shared placeholder instance with id "-1".
 */
val NULL_ID = IdBase("-1")
