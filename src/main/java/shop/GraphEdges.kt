package shop

import org.json.JSONObject

/** A GraphQL connection; its "edges" field lists edges that each hold a "node". */
class GraphEdges(data: JSONObject) : ResponseBody(data)
