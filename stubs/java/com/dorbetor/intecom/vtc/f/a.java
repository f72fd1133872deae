// Stand-in for the VTC SDK request listener that Services implements.
package com.dorbetor.intecom.vtc.f;

public interface a {

    void onPostExecuteError(com.dorbetor.intecom.vtc.enums.a actionType, String errorcode, String msg, String info,
            String reponseFullData);

    void onPostExecuteSuccess(com.dorbetor.intecom.vtc.enums.a actionType, String response, String reponseFullData);
}
