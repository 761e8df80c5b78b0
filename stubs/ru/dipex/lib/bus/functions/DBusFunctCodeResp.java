// Stand-in for the Dipex bus library's answer: a response code and a body.
package ru.dipex.lib.bus.functions;

import ru.dipex.lib.bus.enums.ERespCode;

public class DBusFunctCodeResp extends DBusFunct {
    
    private final ERespCode resp_code;
    private final byte[] body;

    public DBusFunctCodeResp(ERespCode l_resp_code, byte[] l_body) {
        this.resp_code = l_resp_code;
        this.body = l_body;
    }

    public ERespCode get_resp_code() {
        return resp_code;
    }

    public byte[] get_body() {
        return body;
    }
}
