package com.brareto.de_duplicate.engine.intef.old

/**
 * 旧版去重：调色板
 */
interface ISpecialEffect
