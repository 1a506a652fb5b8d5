// Stand-in for the rd protocol model's patch item: one step of a document/command patch.
package com.jetbrains.rd.ide.model

interface RdPatchItem
